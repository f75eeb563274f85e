package com.calnobex.commons.data;

/** Stand-in for the maker's framework: two elements of a list changed places. */
public class RecordsExchangedEvent<K, V> extends TableModifiedEvent {
	public RecordsExchangedEvent(Record record, Object element) {
		super(record, element, null);
	}
}
