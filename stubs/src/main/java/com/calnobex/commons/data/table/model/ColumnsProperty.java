package com.calnobex.commons.data.table.model;

import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordBean;
import com.calnobex.commons.data.field.IntegerValueField;
import com.calnobex.commons.data.field.StringValueField;
import com.calnobex.commons.data.table.api.IColumnsProperty;

/** Stand-in for the maker's framework: one visible column of a saved workspace (identifier, width; 0 = default width). */
public class ColumnsProperty extends RecordBean implements IColumnsProperty {
	private static final StringValueField<ColumnsProperty> COLUMN = new StringValueField<>("column", ColumnsProperty.class);
	private static final IntegerValueField<ColumnsProperty> WIDTH = new IntegerValueField<>("width", ColumnsProperty.class, 0);

	public ColumnsProperty(Record parent) {
		super(parent);
	}

	public ColumnsProperty(Record parent, String columnIdentifier, int width) {
		super(parent);
		set(COLUMN, columnIdentifier);
		set(WIDTH, width);
	}

	@Override
	public String getColumnIdentifier() {
		return get(COLUMN);
	}

	public void setColumnIdentifier(String columnIdentifier) {
		set(COLUMN, columnIdentifier);
	}

	/** Replaces a part of the column identifier (a renamed column). */
	public void replace(String target, String replacement) {
		setColumnIdentifier(getColumnIdentifier().replace(target, replacement));
	}

	@Override
	public int getWidth() {
		return get(WIDTH);
	}

	@Override
	public void setWidth(int width) {
		set(WIDTH, width);
	}
}
