package com.calnobex.commons.application.gui.ctable.filter;

import com.calnobex.commons.application.gui.ctable.column.CustomizableTableColumn;
import com.calnobex.commons.data.table.api.ICompositeFilter;

import java.util.List;

/** Stand-in for the maker's framework: a saved filter used as a table row filter; a filter it can't test accepts the row. */
public class TableRowFilterImpl<T> implements TableRowFilter<T> {
	private final Object filter;

	public TableRowFilterImpl(Object filter) {
		this.filter = filter;
	}

	@Override
	@SuppressWarnings("unchecked")
	public boolean acceptRow(List<CustomizableTableColumn<? super T, ?>> columns, T row) {
		if (filter instanceof TableRowFilter) {
			return ((TableRowFilter<T>) filter).acceptRow(columns, row);
		}
		return !(filter instanceof ICompositeFilter) || new CompositeTableRowFilterImpl<T>((ICompositeFilter) filter, columns).acceptRow(columns, row);
	}
}
