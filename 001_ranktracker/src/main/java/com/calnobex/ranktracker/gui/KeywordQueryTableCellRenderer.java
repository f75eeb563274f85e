/*
 * Renders the keyword query column by fetching the whole IKeyword for the row from the table
 * model, so both the text and the colour come from that keyword rather than from the cell value.
 * After rendering, a tooltip with the full query is set only when the column is narrower than the
 * component's preferred width.
 */
package com.calnobex.ranktracker.gui;

import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.gui.SingleColorQuadTableCellRenderer;
import com.calnobex.ranktracker.data.IKeyword;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

public class KeywordQueryTableCellRenderer extends SingleColorQuadTableCellRenderer {
	
	public KeywordQueryTableCellRenderer() {
		super(2, 2);
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int col) {
		
		// The cell value is ignored here; the keyword comes from the table model at the given row,
		// and the cast requires an AbstractCustomizableTable.
		IKeyword k = (IKeyword) ((AbstractCustomizableTable<?>)table).getCustomizibleTableModel().getRow(row);
		
		Component component;
		component = super.getTableCellRendererComponent(table, k, isSelected, hasFocus, row, col);
		
		TableColumn tableColumn = ((AbstractCustomizableTable<?>)table).getColumnModel().getColumn(col);
		updateTooltip(tableColumn, component, k);

		return component;
	}
	
	private void updateTooltip(TableColumn tableColumn, Component component, IKeyword keyword) {
		Dimension preferredSize = component.getPreferredSize();
		// For example, a 120-pixel column with a 150-pixel preferred width sets the tooltip; at
		// 150 or wider the tooltip is cleared to null.
		boolean textIsTruncatedX = tableColumn.getWidth() < preferredSize.width;

		((JComponent)component).setToolTipText(textIsTruncatedX ? keyword.getQuery() : null);
	}

	@Override
	protected String formatValue(Object value) {
		IKeyword k = (IKeyword)value;
		// A null keyword renders as an empty string rather than null.
		String query = "";
		if (k != null) {
			query = k.getQuery();
		}
		return query;
	}

	@Override
	protected Color getColor(Object value) {
		IKeyword k = (IKeyword)value;
		return k.getKeywordColor();
	}
}
