package com.calnobex.commons.gui.treetable.editorrenderer;

import com.calnobex.commons.gui.event.CellClickEvent;
import com.calnobex.commons.gui.event.CellClickListener;
import com.calnobex.commons.gui.locale.LocalizedForm;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractButton;
import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Stand-in for the maker's framework: a form that draws a cell and, as editor, holds the cell's buttons. The
 * table starts editing an editable cell of this kind when the pointer moves over it, so the buttons can be
 * pressed; a press on the form itself selects the row.
 */
public abstract class AbstractFormCellEditorRenderer<T> extends LocalizedForm implements TableCellRenderer, TableCellEditor {
	private static final String HOVER = "formCellHover";
	private final EventListenerList listeners = new EventListenerList();
	private JTable table;
	private T value;
	private int row = -1, column = -1;

	protected AbstractFormCellEditorRenderer(String columns, String rows) {
		super(columns, rows);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				if (table != null && row >= 0)
					table.changeSelection(row, column, e.isControlDown(), e.isShiftDown());
			}
		});
	}

	protected abstract void setRendererValue(JTable table, T value, boolean isSelected, int row, int column);

	protected void upgradeMouseHover(boolean mouseHover, boolean isSelected, T value, boolean rowHovered) {
	}

	public abstract AbstractButton getControlButton(int num);

	protected AbstractButton countControlButton(int num, AbstractButton... buttons) {
		return buttons[num];
	}

	public void addButtonActionListener(AbstractButton button, CellClickListener listener) {
		button.addActionListener(e -> listener.mouseClicked(new CellClickEvent(table, button, e, row, column)));
	}

	/** The listener gets the edited cell; with cancelEditing the editing ends after it. */
	public void addButtonActionListener(AbstractButton button, CellButtonActionListener listener, boolean cancelEditing) {
		button.addActionListener(e -> {
			listener.actionPerformed(e, table, row, column);
			if (cancelEditing)
				cancelCellEditing();
		});
	}

	@SuppressWarnings("unchecked")
	private void show(JTable table, Object value, boolean isSelected, int row, int column) {
		setRendererValue(table, (T) value, isSelected, row, column);
		setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
	}

	@Override
	@SuppressWarnings("unchecked")
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		if (table.getClientProperty(HOVER) == null) {
			table.putClientProperty(HOVER, Boolean.TRUE);
			table.addMouseMotionListener(new MouseAdapter() {
				@Override
				public void mouseMoved(MouseEvent e) {
					int r = table.rowAtPoint(e.getPoint()), c = table.columnAtPoint(e.getPoint());
					if (r >= 0 && c >= 0 && (r != table.getEditingRow() || c != table.getEditingColumn())
							&& table.getCellEditor(r, c) instanceof AbstractFormCellEditorRenderer && table.isCellEditable(r, c))
						table.editCellAt(r, c);
				}
			});
		}
		show(table, value, isSelected, row, column);
		upgradeMouseHover(false, isSelected, (T) value, false);
		return this;
	}

	@Override
	@SuppressWarnings("unchecked")
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		this.table = table;
		this.value = (T) value;
		this.row = row;
		this.column = column;
		show(table, value, table.isRowSelected(row), row, column);
		upgradeMouseHover(true, table.isRowSelected(row), this.value, true);
		return this;
	}

	@Override
	public Object getCellEditorValue() {
		return value;
	}

	@Override
	public boolean isCellEditable(EventObject e) {
		return true;
	}

	@Override
	public boolean shouldSelectCell(EventObject e) {
		return true;
	}

	private void fire(boolean stopped) {
		ChangeEvent event = new ChangeEvent(this);
		for (CellEditorListener l : listeners.getListeners(CellEditorListener.class)) {
			if (stopped)
				l.editingStopped(event);
			else
				l.editingCanceled(event);
		}
	}

	@Override
	public boolean stopCellEditing() {
		fire(true);
		return true;
	}

	@Override
	public void cancelCellEditing() {
		fire(false);
	}

	@Override
	public void addCellEditorListener(CellEditorListener l) {
		listeners.add(CellEditorListener.class, l);
	}

	@Override
	public void removeCellEditorListener(CellEditorListener l) {
		listeners.remove(CellEditorListener.class, l);
	}
}
