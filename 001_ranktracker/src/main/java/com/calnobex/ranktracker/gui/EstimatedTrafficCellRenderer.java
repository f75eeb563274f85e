/*
 * Renders estimated traffic as right-aligned text formatted with a pattern decoded when the class
 * loads. Null, zero and negative values are not formatted here; they go to a
 * SearchNumberColumnRenderer, whose component is returned instead.
 */
package com.calnobex.ranktracker.gui;

import com.calnobex.ranktracker.views.table.columns.SearchNumberColumnRenderer;

import java.awt.Component;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class EstimatedTrafficCellRenderer extends DefaultTableCellRenderer {
	
	/**
	 * One delegate per instance, reused on every call that falls outside the positive range.
	 */
	private SearchNumberColumnRenderer searchNumberRenderer = new SearchNumberColumnRenderer();
	private static final String FORMAT_PATTERN = decrypt("");
	private static final NumberFormat numberFormat = new DecimalFormat(FORMAT_PATTERN);

	// the format pattern is stored XOR-encoded and decoded when the class is loaded
	private static String decrypt(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
				case 0:
					key = 114;
					break;
				case 1:
					key = 116;
					break;
				case 2:
					key = 9;
					break;
				case 3:
					key = 7;
					break;
				default:
					key = 116;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}

	public EstimatedTrafficCellRenderer() {
		setHorizontalAlignment(RIGHT);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		// The value must be a Long or null; for example 0 and -1 both go to the delegate, while
		// 1500 is formatted here.
		Long traffic = (Long) value;
		if (traffic == null || traffic <= 0)
			return searchNumberRenderer.getTableCellRendererComponent(table, traffic, isSelected, hasFocus, row, column);
		else
			return super.getTableCellRendererComponent(table, numberFormat.format(traffic), isSelected, hasFocus, row, column);
	}
	
}
