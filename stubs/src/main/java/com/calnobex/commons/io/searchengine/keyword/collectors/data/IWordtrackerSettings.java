package com.calnobex.commons.io.searchengine.keyword.collectors.data;

/** Stand-in for the maker's framework: Wordtracker settings (older API; the service can't be reached here). */
public interface IWordtrackerSettings {
	IWordtrackerSettings DEFAULT = new IWordtrackerSettings() {
	};
}
