package com.calnobex.commons.application.controllers.viewsets.providers;

import com.calnobex.commons.application.gui.ctable.column.ColumnGrouping;

/** Stand-in for the maker's framework: gives how a table's columns are grouped (for column choosers). */
public interface TableColumnGroupingProvider {
	/** None by default: the columns are not grouped. */
	default ColumnGrouping getColumnGrouping() {
		return null;
	}
}
