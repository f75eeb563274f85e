/*
 * Renders an Integer impressions count right-aligned in a big-number US format. Null or -2 shows
 * "not yet checked" and -1 shows "n/a", and these cells are drawn disabled.
 */
package com.calnobex.ranktracker.gui.table.renderer;

import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.util.FormatUtil;

import java.awt.Component;
import java.text.DecimalFormat;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class ImpressionsTableCellRanderer extends DefaultTableCellRenderer {
	
	private static final DecimalFormat FORMAT = FormatUtil.NUMBER_BIG_INT_FORMAT_US;
	
	public ImpressionsTableCellRanderer() {
		this.setHorizontalAlignment(SwingConstants.RIGHT);
	}

	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		Integer val = (Integer)value;
		// The null test comes first, so unboxing in the comparisons never sees null.
		this.setEnabled(val != null && val != -2 && val != -1);
		return super.getTableCellRendererComponent(table,
				format(val), isSelected,
				hasFocus, row, column);
	}
	
	/**
	 * Static so that text outside the table matches the cell exactly.
	 */
	public static String format(Integer value) {
		if (value == null || value == -2) {
			return LocalizedStringUtil.NOT_YET_CHECKED.getString();
		} else if (value == -1) {
			return LocalizedStringUtil.NA_STRING.getString();
		} else {
			return FORMAT.format(value);
		}
	}

}
