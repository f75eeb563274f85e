package com.calnobex.commons.data.table.model;

import com.calnobex.commons.data.Record;
import com.calnobex.commons.data.RecordList;

/** Stand-in for the maker's framework: the ordered visible columns of a workspace. */
public class ColumnsProperties extends RecordList<ColumnsProperties, ColumnsProperty> {
	public ColumnsProperties(Record parent) {
		super(parent, null);
	}
}
