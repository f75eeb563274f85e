package com.calnobex.commons.application.controllers.quicksearch;

import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;

import java.util.List;

/** Stand-in for the maker's framework: gives the columns a filter can test. */
public interface FilterColumnsProvider<F> {
	List<CustomizableTableColumn<?, ?>> getColumnList();
}
