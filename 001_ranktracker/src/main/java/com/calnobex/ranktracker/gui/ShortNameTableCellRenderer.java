/*
 * Paints a color quad using the keyword color of the Competitor on the row being rendered. It
 * keeps the table and row from the current render call so getColor, which only receives the value,
 * can find that row. The table must be an AbstractCustomizableTable whose rows are Competitor
 * objects.
 */
package com.calnobex.ranktracker.gui;

import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.gui.SingleColorQuadTableCellRenderer;
import com.calnobex.ranktracker.data.Competitor;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;

public class ShortNameTableCellRenderer extends SingleColorQuadTableCellRenderer {
	public static final Color[] PREDEFINED_COLORS = com.calnobex.commons.gui.util.UiUtil.PREDEFINED_COLORS;
	
	private JTable table;
	private int row;
	
	public ShortNameTableCellRenderer() {
		super(2, 4);
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// Stored before delegating so any color lookup made during this render reads this cell's
		// row, not the previous one.
		this.table = table;
		this.row = row;
		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}

	protected Color getColor(Object value) {
		// The row index is passed directly to the model's getRow.
		return ((Competitor)((AbstractCustomizableTable)table).getCustomizibleTableModel().getRow(row)).getKeywordColor();
	}
}
