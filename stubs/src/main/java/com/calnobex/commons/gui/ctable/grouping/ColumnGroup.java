package com.calnobex.commons.gui.ctable.grouping;

import com.calnobex.commons.localization.stringkey.StringKey;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.TableColumn;

/** Stand-in for the maker's framework: columns shown under one common header, led by a major column. */
public class ColumnGroup {
	private final TableColumn majorColumn;
	private final StringKey header;
	private final List<TableColumn> columns = new ArrayList<>();

	public ColumnGroup(TableColumn majorColumn, StringKey header) {
		this.majorColumn = majorColumn;
		this.header = header;
	}

	public void add(TableColumn column) {
		columns.add(column);
	}

	public TableColumn getMajorColumn() {
		return majorColumn;
	}

	public StringKey getHeader() {
		return header;
	}

	public List<TableColumn> getColumns() {
		return columns;
	}

	public boolean isMajorColumn(TableColumn column) {
		return column == majorColumn;
	}

	public void remove(TableColumn column) {
		columns.remove(column);
	}

	/** Drops every column but the major one. */
	public void clearNotMajor() {
		columns.removeIf(c -> c != majorColumn);
	}
}
