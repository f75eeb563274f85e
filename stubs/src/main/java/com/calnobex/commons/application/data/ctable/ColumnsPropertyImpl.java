package com.calnobex.commons.application.data.ctable;

import com.calnobex.commons.data.table.api.IColumnsProperty;

/** Stand-in for the maker's framework: one column of an in-memory workspace (identifier, width; 0 = default). */
public class ColumnsPropertyImpl implements IColumnsProperty {
	private final String columnIdentifier;
	private int width;

	public ColumnsPropertyImpl(String columnIdentifier) {
		this(columnIdentifier, 0);
	}

	public ColumnsPropertyImpl(String columnIdentifier, int width) {
		this.columnIdentifier = columnIdentifier;
		this.width = width;
	}

	@Override
	public String getColumnIdentifier() {
		return columnIdentifier;
	}

	@Override
	public int getWidth() {
		return width;
	}

	@Override
	public void setWidth(int width) {
		this.width = width;
	}
}
