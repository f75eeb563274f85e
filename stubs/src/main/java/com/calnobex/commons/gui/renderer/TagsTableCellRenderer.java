package com.calnobex.commons.gui.renderer;

import java.awt.Component;
import java.util.Collection;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/** Stand-in for the maker's framework: shows tags (a tags line or a collection) separated by commas. */
public class TagsTableCellRenderer extends DefaultTableCellRenderer {
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Object text = value instanceof Collection ? String.join(", ", ((Collection<?>) value).stream().map(String::valueOf).toArray(String[]::new)) : value;
		super.getTableCellRendererComponent(table, text, isSelected, hasFocus, row, column);
		setToolTipText(text == null || text.toString().isEmpty() ? null : text.toString());
		return this;
	}
}
