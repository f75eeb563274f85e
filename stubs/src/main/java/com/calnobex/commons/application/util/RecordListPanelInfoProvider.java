package com.calnobex.commons.application.util;

import java.util.List;

/** Stand-in for the maker's framework: the records of a table panel (selected, shown, all). */
public interface RecordListPanelInfoProvider<R> {
	/** A provider implements these or the older forms below (checkEmpty: tell the user when there are none). */
	default List<R> getSelectedRecords() {
		return getSelectedRecords(false);
	}

	default List<R> getAllInTable() {
		return getAllInTable(false);
	}

	default List<R> getAllInProject() {
		return getAllInProject(false);
	}

	default List<R> getSelectedRecords(boolean checkEmpty) {
		return getSelectedRecords();
	}

	default List<R> getAllInTable(boolean checkEmpty) {
		return getAllInTable();
	}

	default List<R> getAllInProject(boolean checkEmpty) {
		return getAllInProject();
	}
}
