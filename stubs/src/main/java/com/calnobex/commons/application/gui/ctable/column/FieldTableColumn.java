package com.calnobex.commons.application.gui.ctable.column;

import com.calnobex.commons.data.field.TypifiedField;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.localization.stringkey.StringKey;

/** Stand-in for the maker's framework: a column that shows one field of the row's record. */
public class FieldTableColumn<R, V> extends CustomizableTableColumn<R, V> {
	private final TypifiedField<R, V> field;

	public FieldTableColumn(TypifiedField<R, V> field, StringKey header, IColumnType columnType) {
		super(header, String.valueOf(field.getKey()), columnType);
		this.field = field;
	}

	public FieldTableColumn(TypifiedField<R, V> field, StringKey header) {
		this(field, header, ColumnType.TEXT);
	}

	public FieldTableColumn(TypifiedField<R, V> field, StringKey header, boolean mandatory) {
		this(field, header);
	}

	public TypifiedField<R, V> getField() {
		return field;
	}

	@Override
	public V getValueAt(R record) {
		return record == null ? null : field.getObject(record);
	}

	@Override
	public Class<?> getColumnClass() {
		ElementalType<V> type = field.getType();
		return type == null ? Object.class : type.getFieldClass();
	}

	@Override
	protected String toString(V value) {
		ElementalType<V> type = field.getType();
		return type == null || value == null ? super.toString(value) : type.toString(value);
	}
}
