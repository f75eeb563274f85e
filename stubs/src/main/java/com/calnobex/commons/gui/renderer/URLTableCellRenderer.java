package com.calnobex.commons.gui.renderer;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Stand-in for the maker's framework: shows a URL (or its text) as a link-coloured label. */
public class URLTableCellRenderer extends DefaultTableCellRenderer {
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Component component = defaultTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		if (!isSelected && value != null)
			setForeground(new java.awt.Color(0x1A, 0x5F, 0xB4));
		setToolTipText(value == null ? null : value.toString());
		return component;
	}

	protected Component defaultTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}
}
