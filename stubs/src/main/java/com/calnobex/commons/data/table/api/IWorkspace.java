package com.calnobex.commons.data.table.api;

import java.util.List;

/** Stand-in for the maker's framework: a saved table view (visible columns, sort, filter). */
public interface IWorkspace {
	String getDescription();

	List<? extends IColumnsProperty> getColumnsProperties();

	String getSortColumnIdentifier();

	boolean isAscending();

	ICompositeFilter getFilter();
}
