package com.calnobex.commons.gui.treetable.editorrenderer;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import java.awt.Component;

/**
 * Stand-in for the maker's framework: a form cell editor and renderer whose painting goes through
 * getTableCellComponent, so a subclass may adjust the value and selection first.
 */
public abstract class AbstractPanelCellEditorRenderer<T> extends AbstractFormCellEditorRenderer<T> {

	protected AbstractPanelCellEditorRenderer(String columns, String rows) {
		super(columns, rows);
	}

	protected AbstractPanelCellEditorRenderer<T> getTableCellComponent(JTable table, T value, boolean isSelected, int row, int column) {
		super.getTableCellRendererComponent(table, value, isSelected, false, row, column);
		return this;
	}

	@Override
	@SuppressWarnings("unchecked")
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		return getTableCellComponent(table, (T) value, isSelected, row, column);
	}

	/** The listener gets the edited cell; the editing ends after it. */
	public void addButtonActionListener(AbstractButton button, CellButtonActionListener listener) {
		addButtonActionListener(button, listener, true);
	}
}
