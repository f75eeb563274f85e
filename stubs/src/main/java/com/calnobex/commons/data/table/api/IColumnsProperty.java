package com.calnobex.commons.data.table.api;

/** Stand-in for the maker's framework: how one column shows in a workspace (which, how wide). */
public interface IColumnsProperty {
	String getColumnIdentifier();

	int getWidth();

	void setWidth(int width);
}
