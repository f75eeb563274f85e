package com.calnobex.commons.gui.ctable;

import com.calnobex.commons.gui.event.CellClickEvent;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/**
 * Stand-in for the maker's framework: edits a cell by showing its multi-button renderer; a press of the first
 * or second button ends the editing and is handed on.
 */
public abstract class DoubleButtonTableCellEditor extends AbstractCellEditor implements TableCellEditor {
	private final IDoubleButtonTableCellRenderer renderer;
	private JTable table;
	private Object value;
	private int row, column;

	protected DoubleButtonTableCellEditor() {
		renderer = createClickableTableCellRenderer(this);
		for (int i = 0; i < renderer.getButtonCount() && i < 2; i++) {
			boolean first = i == 0;
			renderer.getButton(i).addActionListener(e -> {
				CellClickEvent event = new CellClickEvent(table, renderer.getButton(first ? 0 : 1), e, row, column);
				cancelCellEditing();
				if (first)
					firstActionPerformed(event);
				else
					secondActionPerformed(event);
			});
		}
	}

	protected abstract IDoubleButtonTableCellRenderer createClickableTableCellRenderer(TableCellEditor tableCellEditor);

	public abstract void firstActionPerformed(CellClickEvent event);

	public abstract void secondActionPerformed(CellClickEvent event);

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
