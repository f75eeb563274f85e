/*
 * Draws an estimated traffic count right-aligned with grouped digits, and greys the cell for null
 * and every negative value. The static formatToString is public, so other code can get the same
 * text with or without digit grouping.
 */
package com.calnobex.ranktracker.gui.table.renderer;

import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.util.FormatUtil;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class EstimatedTrafficTableColumnRenderer extends DefaultTableCellRenderer {

	public EstimatedTrafficTableColumnRenderer() {
		this.setHorizontalAlignment(SwingConstants.RIGHT);
	}

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		Long val = (Long) value;
		// This test covers every negative, not only -2 and -1, matching formatToString, where -2
		// gives not yet checked and any other negative, such as -7, gives N/A.
		this.setEnabled(val != null && val >= 0);
		return super.getTableCellRendererComponent(table, formatToString(val, true), isSelected, hasFocus, row, column);
	}

	/**
	 * Null or -2 gives "not yet checked" and -1 gives N/A; grouped digits only when asked.
	 */
	public static String formatToString(Long value, boolean grouped) {
		if (value == null || value == -2) {
			return LocalizedStringUtil.NOT_YET_CHECKED.getString();
		} else if (value < 0) {
			return LocalizedStringUtil.NA_STRING.getString();
		}
		// This renderer always passes true; the ungrouped branch is plain String.valueOf, so 12345
		// stays "12345".
		return grouped ? FormatUtil.NUMBER_BIG_INT_FORMAT_US.format(value) : String.valueOf(value);
	}
}
