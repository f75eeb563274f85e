package com.calnobex.commons.data.table.model;

import com.calnobex.commons.data.table.api.FilterGroup;

/** Stand-in for the maker's framework: the saved row filters of a workspace, each on a column. */
public class CompositeTableRowFilter extends FilterGroup<FieldTableRowFilter> {
	public void removeFilter(FieldTableRowFilter filter) {
		getTableRowFilters().remove(filter);
	}
}
