/*
 * Draws a click count right-aligned as a grouped whole number, and greys the cell for null, -2 and
 * -1, which become status labels. The static format is public, so other code can produce the same
 * text without a renderer.
 */
package com.calnobex.ranktracker.gui.table.renderer;

import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.util.FormatUtil;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class ClicksTableCellRenderer extends DefaultTableCellRenderer {

	public ClicksTableCellRenderer() {
		this.setHorizontalAlignment(SwingConstants.RIGHT);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// The column must supply an Integer or null; any other value type fails this cast.
		Integer val = (Integer) value;
		// Uses the same test as format, so the cell is greyed exactly when it shows a status label
		// instead of a count.
		this.setEnabled(val != null && val != -2 && val != -1);
		return super.getTableCellRendererComponent(table, format(val), isSelected, hasFocus, row, column);
	}

	/**
	 * Null or -2 gives "not yet checked" and -1 gives N/A.
	 */
	public static String format(Integer value) {
		if (value == null || value == -2) {
			return LocalizedStringUtil.NOT_YET_CHECKED.getString();
		} else if (value == -1) {
			return LocalizedStringUtil.NA_STRING.getString();
		} else {
			return FormatUtil.NUMBER_BIG_INT_FORMAT_US.format(value);
		}
	}
}
