package com.calnobex.commons.application.data.providers;

import com.calnobex.commons.data.table.api.ICompositeFilter;

/** Stand-in for the maker's framework: gives a table's current filter and filters the table again. */
public interface FilterProvider {
	ICompositeFilter getFilter();

	void refreshFilter();
}
