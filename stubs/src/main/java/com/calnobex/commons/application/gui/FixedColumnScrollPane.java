package com.calnobex.commons.application.gui;

import javax.swing.JScrollPane;
import javax.swing.JTable;

/** Stand-in for the maker's framework: the scroll pane a table is shown in; the table fills the viewport. */
public class FixedColumnScrollPane extends JScrollPane {
	public FixedColumnScrollPane(JTable table) {
		super(table);
		table.setFillsViewportHeight(true);
	}

	/** With the scroll steps (in pixels) of the vertical and horizontal bars. */
	public FixedColumnScrollPane(JTable table, int verticalUnitIncrement, int horizontalUnitIncrement) {
		this(table);
		getVerticalScrollBar().setUnitIncrement(verticalUnitIncrement);
		getHorizontalScrollBar().setUnitIncrement(horizontalUnitIncrement);
	}
}
