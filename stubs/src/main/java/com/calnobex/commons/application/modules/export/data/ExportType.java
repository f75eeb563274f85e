package com.calnobex.commons.application.modules.export.data;

/** Stand-in for the maker's framework: the format data is exported in. */
public enum ExportType {
	SQL
}
