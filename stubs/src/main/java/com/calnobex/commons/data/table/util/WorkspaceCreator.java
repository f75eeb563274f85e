package com.calnobex.commons.data.table.util;

import com.calnobex.commons.data.Record;

/** Stand-in for the maker's framework: builds a table workspace (or a list of them) inside the given parent record. */
@FunctionalInterface
public interface WorkspaceCreator {
	Record create(Record parent);
}
