/*
 * Passes each cell to one of two renderers: values with multiple positions go to the multiple
 * renderer, and null or single values go to the single renderer. The inherited
 * DefaultTableCellRenderer label is never returned.
 */
package com.calnobex.ranktracker.gui;

import com.calnobex.ranktracker.data.KeywordPositionWrapper;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

public class PositionsCompositeTableCellRenderer extends DefaultTableCellRenderer {

	private TableCellRenderer singleRenderer;
	private TableCellRenderer multipleRenderer;
	
	public PositionsCompositeTableCellRenderer(TableCellRenderer singleRenderer, TableCellRenderer multipleRenderer) {
		this.singleRenderer = singleRenderer;
		this.multipleRenderer = multipleRenderer;
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// A non-null value must be a KeywordPositionWrapper; any other type throws
		// ClassCastException.
		if (value != null && ((KeywordPositionWrapper)value).hasMultiplePositions()) {
			return multipleRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		} else {
			return singleRenderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		}
	}
}
