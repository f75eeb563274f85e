package com.calnobex.commons.application.data.ctable;

/** Stand-in for the maker's framework: a column width that cannot be changed. */
public class ImmutableColumnsProperty extends ColumnsPropertyImpl {
	public ImmutableColumnsProperty(String columnIdentifier, int width) {
		super(columnIdentifier, width);
	}

	@Override
	public void setWidth(int width) {
	}
}
