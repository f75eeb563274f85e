package com.calnobex.commons.data.table.api;

/** Stand-in for the maker's framework: how the parts of a composite filter are joined. */
public enum LogicalOperation {
	OPERATION_AND, OPERATION_OR
}
