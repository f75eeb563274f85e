package com.calnobex.commons.data;

/** Stand-in for the maker's framework: a change of a record, or of an element of a list or map. */
public class TableModifiedEvent {
	private final Record record;
	private final Object value;
	private final RecordModifiedEvent<?, ?> cause;

	public TableModifiedEvent(Record record, Object value, RecordModifiedEvent<?, ?> cause) {
		this.record = record;
		this.value = value;
		this.cause = cause;
	}

	public Record getRecord() {
		return record;
	}

	/** The element created, deleted or modified (for a bean's own change, its new value). */
	public Object getObject() {
		return value;
	}

	public Object getValue() {
		return value;
	}

	/** The change inside an element that made this event, or {@code null}. */
	public RecordModifiedEvent<?, ?> getCause() {
		return cause;
	}
}
