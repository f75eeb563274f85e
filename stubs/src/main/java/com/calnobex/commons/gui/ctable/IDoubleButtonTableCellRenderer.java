package com.calnobex.commons.gui.ctable;

import javax.swing.JButton;
import javax.swing.table.TableCellRenderer;

/** Stand-in for the maker's framework: a cell renderer with buttons before the value. */
public interface IDoubleButtonTableCellRenderer extends TableCellRenderer {
	JButton getButton(int i);

	default int getButtonCount() {
		return 2;
	}
}
