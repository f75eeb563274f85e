package com.calnobex.commons.application.data.providers;

import com.calnobex.commons.data.table.api.ICompositeFilter;
import com.calnobex.commons.util.Pair;

/** Stand-in for the maker's framework: tries a filter on a table; the result is (rows shown, rows in all). */
public interface FilterPreViewProvider {
	void preViewFilter(ICompositeFilter compositeFilter);

	Pair<Long, Long> getPreFilterResult();
}
