package com.calnobex.commons.application.modules.csv.data;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the maker's framework: which CSV column (index) each chosen table column was read from. */
public class ImportedColumnsData {
	private final Map<Object, Integer> columns = new HashMap<>();

	public void putColumnInfo(Object identifier, int csvColumn) {
		columns.put(identifier, csvColumn);
	}

	/** The CSV column of the table column, or null when none was mapped to it. */
	public Integer getColumnInfo(Object identifier) {
		return columns.get(identifier);
	}
}
