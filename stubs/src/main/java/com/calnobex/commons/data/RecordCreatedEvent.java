package com.calnobex.commons.data;

/** Stand-in for the maker's framework: an element was added to a list or map. */
public class RecordCreatedEvent<K, V> extends TableModifiedEvent {
	public RecordCreatedEvent(Record record, Object element) {
		super(record, element, null);
	}
}
