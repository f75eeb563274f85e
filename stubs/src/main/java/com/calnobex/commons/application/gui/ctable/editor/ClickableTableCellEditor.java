package com.calnobex.commons.application.gui.ctable.editor;

import com.calnobex.commons.gui.renderer.IClickableTableCellRenderer;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Stand-in for the maker's framework: edits a cell by showing its clickable renderer; a press of the button
 * ends the editing and is handed to {@link #actionPerformed(JTable, ActionEvent, int, int)}.
 */
public abstract class ClickableTableCellEditor extends AbstractCellEditor implements TableCellEditor {
	private final IClickableTableCellRenderer renderer;
	private JTable table;
	private Object value;
	private int row, column;

	protected ClickableTableCellEditor() {
		renderer = createClickableTableCellRenderer(this);
		renderer.getClickButton().addActionListener(e -> {
			int r = row, c = column;
			cancelCellEditing();
			actionPerformed(table, e, r, c);
		});
	}

	protected abstract IClickableTableCellRenderer createClickableTableCellRenderer(TableCellEditor tableCellEditor);

	public abstract void actionPerformed(JTable table, ActionEvent e, int row, int column);

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		this.table = table;
		this.value = value;
		this.row = row;
		this.column = column;
		return renderer.getTableCellRendererComponent(table, value, true, true, row, column);
	}

	@Override
	public Object getCellEditorValue() {
		return value;
	}
}
