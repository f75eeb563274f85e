package com.calnobex.commons.application.data.operations;

import java.util.List;

/** Stand-in for the maker's framework: the filter operations offered for values of one type. */
public abstract class Operations<T> {

	public abstract List<Operation<T>> getAvailableOperations();

	public boolean isQuickFilterAvailable() {
		return false;
	}
}
