package com.calnobex.commons.gui.ctable;

import java.awt.LayoutManager;

import javax.swing.JPanel;
import javax.swing.table.TableCellRenderer;

/** Stand-in for the maker's framework: a cell renderer that is a panel others may add parts to. */
public abstract class BorderLayoutTableCellRenderer extends JPanel implements TableCellRenderer {
	protected BorderLayoutTableCellRenderer(LayoutManager layout) {
		super(layout);
	}

	public JPanel getPanel() {
		return this;
	}
}
