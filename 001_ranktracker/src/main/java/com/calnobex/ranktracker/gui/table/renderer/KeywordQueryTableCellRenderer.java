package com.calnobex.ranktracker.gui.table.renderer;

import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.ranktracker.data.IKeyword;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a keyword's query after a square of the keyword's colour; the tooltip gives the whole query
 * when the column is too narrow for it.
 */
public class KeywordQueryTableCellRenderer extends DefaultTableCellRenderer {
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Object record = ((AbstractCustomizableTable<?>) table).getCustomizibleTableModel().getRow(row);
		IKeyword keyword = record instanceof IKeyword ? (IKeyword) record : null;
		super.getTableCellRendererComponent(table, keyword != null ? keyword.getQuery() : value, isSelected, hasFocus, row, column);
		Color color = keyword == null ? null : keyword.getKeywordColor();
		setIcon(color == null ? null : UiUtil.getRectIcon(color, 4, 12));
		setToolTipText(table.getColumnModel().getColumn(column).getWidth() < getPreferredSize().width ? getText() : null);
		return this;
	}
}
