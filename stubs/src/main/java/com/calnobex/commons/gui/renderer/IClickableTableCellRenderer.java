package com.calnobex.commons.gui.renderer;

import javax.swing.AbstractButton;
import javax.swing.table.TableCellRenderer;

/** Stand-in for the maker's framework: a cell renderer showing a button next to the value. */
public interface IClickableTableCellRenderer extends TableCellRenderer {
	AbstractButton getClickButton();
}
