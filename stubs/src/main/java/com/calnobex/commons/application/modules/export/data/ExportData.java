package com.calnobex.commons.application.modules.export.data;

import java.util.Collections;
import java.util.List;

/** Stand-in for the maker's framework: the entities an export writes. */
public class ExportData<T> {
	private List<T> data = Collections.emptyList();

	public List<T> getData() {
		return data;
	}

	protected void setData(List<T> data) {
		this.data = data;
	}
}
