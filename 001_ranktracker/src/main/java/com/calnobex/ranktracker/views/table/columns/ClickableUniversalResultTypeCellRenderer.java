package com.calnobex.ranktracker.views.table.columns;

import com.calnobex.commons.gui.renderer.ApearingClickableTableCellRenderer;
import com.calnobex.commons.gui.renderer.ClickableTableCellRenderer;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;

/** The universal results of a position, with a button (on the row under the mouse) that opens them. */
public class ClickableUniversalResultTypeCellRenderer extends ApearingClickableTableCellRenderer {
	public ClickableUniversalResultTypeCellRenderer(TableCellEditor editor) {
		super(new ClickableTableCellRenderer(new DefaultTableCellRenderer(), editor, new CommonsStringKey("table.url.button")), new DefaultTableCellRenderer());
	}
}
