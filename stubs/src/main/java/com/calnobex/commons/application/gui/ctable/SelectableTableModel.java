package com.calnobex.commons.application.gui.ctable;

/** Stand-in for the maker's framework: the same class as application.gui.ctable.model.SelectableTableModel. */
public class SelectableTableModel<T> extends com.calnobex.commons.application.gui.ctable.model.SelectableTableModel<T> {
}
