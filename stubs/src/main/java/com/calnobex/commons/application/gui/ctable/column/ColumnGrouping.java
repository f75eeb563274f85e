package com.calnobex.commons.application.gui.ctable.column;

import java.util.List;

/** Stand-in for the maker's framework: sorts a table's column identifiers into categories. */
public interface ColumnGrouping {
	List<IColumnCategory> getCategories();
}
