package com.calnobex.commons.application.gui.ctable.filter;

import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.data.table.api.ICompositeFilter;
import com.calnobex.commons.data.table.api.IFilter;
import com.calnobex.commons.data.table.api.LogicalOperation;

import java.util.List;

/** Stand-in for the maker's framework: application.data.ctable.CompositeTableRowFilterImpl used as a table row filter. */
public class CompositeTableRowFilterImpl<T> extends com.calnobex.commons.application.data.ctable.CompositeTableRowFilterImpl implements TableRowFilter<T> {
	public CompositeTableRowFilterImpl(ICompositeFilter filter, List<? extends CustomizableTableColumn<? super T, ?>> columns) {
		super(filter);
	}

	@Override
	public boolean acceptRow(List<CustomizableTableColumn<? super T, ?>> columns, T row) {
		boolean and = getOperation() == LogicalOperation.OPERATION_AND;
		for (IFilter filter : getFiltersList()) {
			if (new TableRowFilterImpl<T>(filter).acceptRow(columns, row) != and) {
				return !and;
			}
		}
		return getFiltersList().isEmpty() || and;
	}
}
