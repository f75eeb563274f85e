package com.calnobex.commons.gui.ctable;

import com.calnobex.commons.gui.renderer.ApearingClickableTableCellRenderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/** Stand-in for the maker's framework: a multi-button cell whose buttons show only in the row under the pointer. */
public class AppearingMultiClickableTableCellRenderer implements TableCellRenderer {
	private final MultiButtonTableCellRenderer<?> renderer;

	public AppearingMultiClickableTableCellRenderer(MultiButtonTableCellRenderer<?> renderer, Boolean... visualizationMode) {
		this.renderer = renderer;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Component component = renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (ApearingClickableTableCellRenderer.getHoverRow(table) != row) {
			for (int i = 0; i < renderer.getButtonCount(); i++)
				renderer.getButton(i).setVisible(false);
		}
		return component;
	}
}
