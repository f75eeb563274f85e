package com.calnobex.commons.application.gui.ctable.column;

/** Stand-in for the maker's framework: the common column kinds. */
public enum ColumnType implements IColumnType {
	TEXT, NUMBER, URL, DATE, TAGS, ENUM, MULTI_ENUM, OTHER
}
