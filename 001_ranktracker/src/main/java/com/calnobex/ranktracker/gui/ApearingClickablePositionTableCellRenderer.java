package com.calnobex.ranktracker.gui;

import com.calnobex.commons.gui.renderer.ApearingClickableTableCellRenderer;
import com.calnobex.ranktracker.views.table.columns.PositionColumnRenderer;

import javax.swing.table.TableCellEditor;

/** A position cell whose menu button shows on the row under the mouse; the editor opens the menu. */
public class ApearingClickablePositionTableCellRenderer extends ApearingClickableTableCellRenderer {
	public ApearingClickablePositionTableCellRenderer(TableCellEditor editor) {
		this(editor, false);
	}

	public ApearingClickablePositionTableCellRenderer(TableCellEditor editor, boolean editingMode) {
		super(new ClickableTableCellRenderer(new PositionColumnRenderer(editingMode), editor, false), new PositionColumnRenderer());
	}
}
