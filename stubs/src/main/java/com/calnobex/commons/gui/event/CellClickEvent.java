package com.calnobex.commons.gui.event;

import java.awt.event.ActionEvent;

import javax.swing.JComponent;
import javax.swing.JTable;

/** Stand-in for the maker's framework: a click on something inside a table cell. */
public class CellClickEvent {
	private final JTable table;
	private final JComponent source;
	private final ActionEvent event;
	private final int row;
	private final int column;

	public CellClickEvent(JTable table, JComponent source, ActionEvent event, int row, int column) {
		this.table = table;
		this.source = source;
		this.event = event;
		this.row = row;
		this.column = column;
	}

	public JTable getTable() {
		return table;
	}

	public JComponent getSource() {
		return source;
	}

	public ActionEvent getEvent() {
		return event;
	}

	public int getRow() {
		return row;
	}

	public int getColumn() {
		return column;
	}
}
