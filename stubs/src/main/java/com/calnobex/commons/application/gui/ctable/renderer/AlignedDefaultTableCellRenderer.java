package com.calnobex.commons.application.gui.ctable.renderer;

import javax.swing.table.DefaultTableCellRenderer;

/** Stand-in for the maker's framework: the default cell renderer with a fixed horizontal alignment. */
public class AlignedDefaultTableCellRenderer extends DefaultTableCellRenderer {
	public AlignedDefaultTableCellRenderer(int alignment) {
		setHorizontalAlignment(alignment);
	}
}
