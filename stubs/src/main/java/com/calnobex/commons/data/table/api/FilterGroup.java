package com.calnobex.commons.data.table.api;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the maker's framework: a group of filters, itself a composite filter. */
public class FilterGroup<F extends IFilter> implements ICompositeFilter<F> {
	private final List<F> filters = new ArrayList<>();
	private LogicalOperation operation = LogicalOperation.OPERATION_AND;

	@Override
	public List<F> getTableRowFilters() {
		return filters;
	}

	@Override
	public LogicalOperation getOperation() {
		return operation;
	}

	public void setOperation(LogicalOperation operation) {
		this.operation = operation;
	}
}
