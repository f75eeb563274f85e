package com.calnobex.commons.data;

/** Stand-in for the maker's framework: told of each change of a record's fields. */
public interface RecordModifiedListener {
	void recordModified(RecordModifiedEvent<?, ?> event);
}
