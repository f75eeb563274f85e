package com.calnobex.commons.application.controllers.quicksearch;

import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;

/** Stand-in for the maker's framework: says which columns may be offered (in filters, exports, choosers). */
public interface AvailableColumnsFilter {
	boolean acceptAvailableColumn(CustomizableTableColumn<?, ?> column);
}
