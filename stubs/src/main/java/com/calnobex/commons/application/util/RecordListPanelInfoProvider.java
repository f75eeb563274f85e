package com.calnobex.commons.application.util;

import java.util.List;

/** Stand-in for the maker's framework: the records of a table panel (selected, shown, all). */
public interface RecordListPanelInfoProvider<R> {
	List<R> getSelectedRecords();

	List<R> getAllInTable();

	List<R> getAllInProject();
}
