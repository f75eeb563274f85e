package com.calnobex.commons.application.data.ctable;

import com.calnobex.commons.data.table.api.ICompositeFilter;
import com.calnobex.commons.data.table.api.IFilter;
import com.calnobex.commons.data.table.api.LogicalOperation;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's framework: filters joined by AND/OR; an empty one accepts every row (rows are tested by
 * application.gui.ctable.filter.CompositeTableRowFilterImpl). Built from another composite filter it shares that
 * one's filters and operation.
 */
public class CompositeTableRowFilterImpl implements ICompositeFilter<IFilter> {
	private final List<IFilter> filters;
	private LogicalOperation operation = LogicalOperation.OPERATION_AND;

	public CompositeTableRowFilterImpl() {
		filters = new ArrayList<>();
	}

	@SuppressWarnings("unchecked")
	public CompositeTableRowFilterImpl(ICompositeFilter filter) {
		filters = filter.getTableRowFilters();
		operation = filter.getOperation();
	}

	@Override
	public List<IFilter> getTableRowFilters() {
		return filters;
	}

	public List<IFilter> getFiltersList() {
		return filters;
	}

	public List<IFilter> allFilters() {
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
