package com.calnobex.commons.application.data.ctable;

import com.calnobex.commons.data.table.api.ICompositeFilter;
import com.calnobex.commons.data.table.api.IColumnsProperty;
import com.calnobex.commons.data.table.api.IWorkspace;

import java.util.List;

/** Stand-in for the maker's framework: a table view kept in memory only (columns, sort, filter). */
public class WorkspaceImpl implements IWorkspace {
	private final ColumnPropertiesImpl columnProperties;
	private final String sortColumnIdentifier;
	private final boolean ascending;
	private final String description;
	private final ICompositeFilter filter;

	public WorkspaceImpl(List<? extends IColumnsProperty> columnProperties, boolean sorted, String sortColumnIdentifier, boolean ascending, String description) {
		this(columnProperties, sorted, sortColumnIdentifier, ascending, description, new CompositeTableRowFilterImpl());
	}

	public WorkspaceImpl(List<? extends IColumnsProperty> columnProperties, boolean sorted, String sortColumnIdentifier, boolean ascending, String description, ICompositeFilter filter) {
		this.columnProperties = new ColumnPropertiesImpl(columnProperties);
		this.sortColumnIdentifier = sorted ? sortColumnIdentifier : null;
		this.ascending = ascending;
		this.description = description;
		this.filter = filter;
	}

	public ColumnPropertiesImpl getColumnProperties() {
		return columnProperties;
	}

	@Override
	public ColumnPropertiesImpl getColumnsProperties() {
		return columnProperties;
	}

	@Override
	public String getDescription() {
		return description;
	}

	@Override
	public String getSortColumnIdentifier() {
		return sortColumnIdentifier;
	}

	@Override
	public boolean isAscending() {
		return ascending;
	}

	@Override
	public ICompositeFilter getFilter() {
		return filter;
	}
}
