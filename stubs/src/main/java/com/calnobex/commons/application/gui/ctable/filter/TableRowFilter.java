package com.calnobex.commons.application.gui.ctable.filter;

import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;

import java.util.List;

/** Stand-in for the maker's framework: decides whether a record is shown in a table, given the table's columns. */
public interface TableRowFilter<T> {
	boolean acceptRow(List<CustomizableTableColumn<? super T, ?>> columns, T row);
}
