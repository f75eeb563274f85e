package com.calnobex.commons.application.gui.ctable.column;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.localization.stringkey.StringKey;

/** Stand-in for the maker's framework: a column whose value is computed from the record by {@link #getValueAt}. */
public abstract class CalculatedTypeTableColumn<R, V> extends CustomizableTableColumn<R, V> {
	private final ElementalType<V> type;

	protected CalculatedTypeTableColumn(ElementalType<V> type, StringKey header, String identifier, IColumnType columnType) {
		super(header, identifier, columnType);
		this.type = type;
	}

	protected CalculatedTypeTableColumn(ElementalType<V> type, StringKey header, String identifier) {
		this(type, header, identifier, ColumnType.TEXT);
	}

	/** The older form; the flag is not kept. */
	protected CalculatedTypeTableColumn(ElementalType<V> type, boolean mandatory, StringKey header) {
		this(type, header);
	}

	protected CalculatedTypeTableColumn(ElementalType<V> type, StringKey header) {
		this(type, header, header.getKey());
	}

	public ElementalType<V> getType() {
		return type;
	}

	@Override
	public Class<?> getColumnClass() {
		return type == null ? Object.class : type.getFieldClass();
	}

	@Override
	protected String toString(V value) {
		return type == null || value == null ? super.toString(value) : type.toString(value);
	}
}
