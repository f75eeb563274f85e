package com.calnobex.commons.application.gui.ctable.column;

/** Stand-in for the maker's framework: the kind of values a column holds (used for filters and alignment). */
public interface IColumnType {
}
