package com.calnobex.commons.data;

import com.calnobex.commons.data.field.Field;

/** Stand-in for the maker's framework: a field of a record, or an element of a list or map, changed. */
public class RecordModifiedEvent<R, V> extends TableModifiedEvent {
	private final Field field;
	private final Object oldValue;

	public RecordModifiedEvent(Record record, Field field, Object oldValue, Object value, RecordModifiedEvent<?, ?> cause) {
		super(record, value, cause);
		this.field = field;
		this.oldValue = oldValue;
	}

	public Field getField() {
		return field;
	}

	@SuppressWarnings("unchecked")
	public V getOldValue() {
		return (V) oldValue;
	}

	@Override
	@SuppressWarnings("unchecked")
	public V getValue() {
		return (V) super.getValue();
	}

	@SuppressWarnings("unchecked")
	public V getNewValue() {
		return (V) getValue();
	}

	@SuppressWarnings("unchecked")
	public R getSource() {
		return (R) getRecord();
	}
}
