package com.calnobex.commons.application.modules.events;

/** Stand-in for the maker's framework: told when the event records it shows have changed. */
public interface RecordChangedProvider {
	void recordsChanged();
}
