package com.calnobex.ranktracker.gui;

import com.calnobex.commons.gui.ctable.AppearingMultiClickableTableCellRenderer;

import javax.swing.table.TableCellEditor;

/** A cell of several positions whose two buttons show on the row under the mouse. */
public class AppearingDoubleClickablePositionTableCellRenderer extends AppearingMultiClickableTableCellRenderer {
	public AppearingDoubleClickablePositionTableCellRenderer(TableCellEditor editor) {
		this(editor, false);
	}

	public AppearingDoubleClickablePositionTableCellRenderer(TableCellEditor editor, boolean editingMode) {
		super(new MultiplePositionsDoubleButtonTableCellRenderer(editor, editingMode));
	}
}
