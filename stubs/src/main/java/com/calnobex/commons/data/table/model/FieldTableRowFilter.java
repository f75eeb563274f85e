package com.calnobex.commons.data.table.model;

import com.calnobex.commons.data.table.api.IFilter;

/** Stand-in for the maker's framework: a saved row filter on the column with the filter id. */
public class FieldTableRowFilter implements IFilter {
	private String filterId;

	public FieldTableRowFilter(String filterId) {
		this.filterId = filterId;
	}

	public String getFilterId() {
		return filterId;
	}

	/** Replaces a part of the filter id (a renamed column). */
	public void replace(String target, String replacement) {
		filterId = filterId.replace(target, replacement);
	}
}
