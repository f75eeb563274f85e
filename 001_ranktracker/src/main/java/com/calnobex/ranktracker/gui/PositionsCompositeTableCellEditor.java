/*
 * Picks the editor for a positions cell from the value. Values with multiple positions go to the
 * multiple editor, and null or single values go to the single editor. The value is kept and
 * returned unchanged as the editor value. Each returned component gets a mouse listener that
 * cancels editing when the pointer leaves it.
 */
package com.calnobex.ranktracker.gui;

import com.calnobex.commons.gui.JComponentCellEditor;
import com.calnobex.ranktracker.data.KeywordPositionWrapper;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

public class PositionsCompositeTableCellEditor extends JComponentCellEditor {

	private TableCellEditor singleEditor;
	private TableCellEditor multipleEditor;
	private Object value;

	public PositionsCompositeTableCellEditor(TableCellEditor singleEditor, TableCellEditor multipleEditor) {
		this.singleEditor = singleEditor;
		this.multipleEditor = multipleEditor;
	}

	@Override
	public Component getTableCellEditorComponent(JTable table, Object value, final boolean isSelected, int row, int column) {
		Component result;
		this.value = value;
		// A non-null value must be a KeywordPositionWrapper or the cast throws.
		if (value != null && ((KeywordPositionWrapper) value).hasMultiplePositions()) {
			result = multipleEditor.getTableCellEditorComponent(table, value, isSelected, row, column);
			// When the static flag in ClickableMultiplePositionsTableCellEditor is non-zero, the
			// multiple editor is still called, but the single editor's component is returned
			// instead.
			if (ClickableMultiplePositionsTableCellEditor.controlFlag != 0) {
				result = singleEditor.getTableCellEditorComponent(table, value, isSelected, row, column);
			}
		} else {
			result = singleEditor.getTableCellEditorComponent(table, value, isSelected, row, column);
		}

		// A new listener is attached on every call, to whatever component the chosen editor
		// returns.
		result.addMouseListener(new EditorMouseListener(this));
		return result;
	}

	@Override
	public Object getCellEditorValue() {
		// Returns the object from the latest getTableCellEditorComponent call, not anything read
		// back from the component.
		return this.value;
	}

	static class EditorMouseListener extends java.awt.event.MouseAdapter {
		private final PositionsCompositeTableCellEditor editor;

		EditorMouseListener(PositionsCompositeTableCellEditor editor) {
			this.editor = editor;
		}

		@Override
		public void mouseExited(java.awt.event.MouseEvent e) {
			editor.cancelCellEditing();
		}
	}
}
