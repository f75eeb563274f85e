package com.calnobex.commons.data.table.api;

import java.util.List;

/** Stand-in for the maker's framework: filters joined by AND or OR; an empty one accepts every row. */
public interface ICompositeFilter<F extends IFilter> extends IFilter {
	List<F> getTableRowFilters();

	LogicalOperation getOperation();

	default boolean isEmpty() {
		return getTableRowFilters().isEmpty();
	}

	default void clear() {
		getTableRowFilters().clear();
	}
}
