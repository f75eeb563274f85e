package com.calnobex.commons.application.gui.ctable.column;

import com.calnobex.commons.localization.stringkey.StringKey;

/**
 * Stand-in for the maker's framework: one column of a customizable table. It reads the cell value of a row's
 * record, sorts values and turns them into text.
 */
public abstract class CustomizableTableColumn<R, V> implements ToStringConverter<R> {
	private final StringKey header;
	private final String identifier;

	protected CustomizableTableColumn(StringKey header, String identifier, IColumnType columnType) {
		this.header = header;
		this.identifier = identifier;
	}

	/** The older form; the two flags are not kept. */
	protected CustomizableTableColumn(boolean visible, StringKey header, String identifier, boolean mandatory) {
		this(header, identifier);
	}

	protected CustomizableTableColumn(StringKey header, String identifier) {
		this(header, identifier, ColumnType.TEXT);
	}

	public abstract V getValueAt(R record);

	public void setValueAt(R record, V value) {
	}

	public boolean isCellEditable(R record) {
		return false;
	}

	public Class<?> getColumnClass() {
		return Object.class;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	public int compare(V o1, V o2) {
		if (o1 == o2) {
			return 0;
		}
		if (o1 == null || o2 == null) {
			return o1 == null ? -1 : 1;
		}
		return o1 instanceof Comparable ? ((Comparable) o1).compareTo(o2) : toString(o1).compareTo(toString(o2));
	}

	public int compareRecord(R r1, R r2) {
		return compare(getValueAt(r1), getValueAt(r2));
	}

	protected String toString(V value) {
		return value == null ? "" : value.toString();
	}

	/** The text shown in a cell holding the value. */
	@SuppressWarnings("unchecked")
	public String getText(Object value) {
		return toString((V) value);
	}

	@Override
	public String convertToString(R record) {
		V value = getValueAt(record);
		return value == null ? "" : toString(value);
	}

	public String convertToClipboardString(R record) {
		V value = getValueAt(record);
		return value == null ? "" : toClipboard(value);
	}

	/** The text of a value copied to the clipboard. */
	protected String toClipboard(V value) {
		return toString(value);
	}

	public String getIdentifier() {
		return identifier;
	}

	public String getHeaderText() {
		return header == null ? "" : header.getString();
	}

	/** The column's name in lists of columns. */
	public String getColumnName() {
		return getHeaderText();
	}
}
