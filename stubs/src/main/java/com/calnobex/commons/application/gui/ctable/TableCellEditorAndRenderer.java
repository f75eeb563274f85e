package com.calnobex.commons.application.gui.ctable;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/** Stand-in for the maker's framework: a cell editor and renderer that go together. */
public interface TableCellEditorAndRenderer {
	TableCellEditor getEditor();

	TableCellRenderer getRenderer();

	static TableCellEditorAndRenderer newInstance(TableCellEditor editor, TableCellRenderer renderer) {
		return new TableCellEditorAndRenderer() {
			@Override
			public TableCellEditor getEditor() {
				return editor;
			}

			@Override
			public TableCellRenderer getRenderer() {
				return renderer;
			}
		};
	}
}
