package com.calnobex.commons.gui;

import javax.swing.AbstractCellEditor;
import javax.swing.table.TableCellEditor;

/** Stand-in for the maker's framework: a table cell editor whose editing component is a Swing component. */
public abstract class JComponentCellEditor extends AbstractCellEditor implements TableCellEditor {
}
