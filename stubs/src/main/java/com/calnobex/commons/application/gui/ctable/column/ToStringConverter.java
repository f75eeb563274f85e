package com.calnobex.commons.application.gui.ctable.column;

/** Stand-in for the maker's framework: turns a row's record into the text of one cell. */
@FunctionalInterface
public interface ToStringConverter<R> {
	String convertToString(R record);
}
