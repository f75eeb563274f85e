package com.calnobex.commons.gui.ctable;

import javax.swing.table.TableCellRenderer;

/** Stand-in for the maker's framework: a cell renderer with a row of buttons beside the value. */
public interface MultiButtonTableCellRenderer<R extends TableCellRenderer> extends IDoubleButtonTableCellRenderer {
}
