package com.calnobex.commons.data;

import com.calnobex.commons.data.field.Field;

import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the maker's framework: calls {@link #fieldModified} when one of the given fields
 * changes, in the record listened to or in an element of it. Fields are told apart by identity.
 */
public abstract class FieldModifiedListener extends TableModifiedAdapter {
	private final List<Field> fields;

	public FieldModifiedListener(Field... fields) {
		this.fields = Arrays.asList(fields);
	}

	@Override
	public void recordModified(RecordModifiedEvent<?, ?> event) {
		for (RecordModifiedEvent<?, ?> e = event; e != null; e = e.getCause()) {
			for (Field field : fields) {
				if (field == e.getField()) {
					fieldModified(e);
					return;
				}
			}
		}
	}

	protected abstract void fieldModified(RecordModifiedEvent<?, ?> event);
}
