package com.calnobex.commons.data;

/** Stand-in for the maker's framework: an element was taken out of a list or map. */
public class RecordDeletedEvent<K, V> extends TableModifiedEvent {
	public RecordDeletedEvent(Record record, Object element) {
		super(record, element, null);
	}
}
