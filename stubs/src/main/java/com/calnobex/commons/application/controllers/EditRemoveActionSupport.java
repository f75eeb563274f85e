package com.calnobex.commons.application.controllers;

import java.util.List;

/** Stand-in for the maker's framework: edits or removes records chosen in a table. */
public interface EditRemoveActionSupport<T> {
	void edit(T record);

	void remove(List<T> records);
}
