/*
 * Renders a competition value right-aligned and maps sentinel values to localized text. Null or -2
 * shows "not yet checked", -1 and -3 show "n/a", and all of these are drawn disabled. Other values
 * are formatted as numbers. A static helper gives the same mapping for text outside the table,
 * with a different number format.
 */
package com.calnobex.ranktracker.gui.table.renderer;

import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.util.FormatUtil;

import java.awt.Component;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class CompetitionTableCellRenderer extends DefaultTableCellRenderer {

	/**
	 * Groups thousands and keeps up to two decimals, so 1234.5 shows as "1,234.5".
	 */
	private static final NumberFormat FORMAT = new DecimalFormat("#,###.##");
	
	public CompetitionTableCellRenderer() {
		this.setHorizontalAlignment(SwingConstants.RIGHT);
	}

	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		JComponent component;
		// Null is tested first, so the Double cast only runs on non-null values. A non-Double
		// value throws ClassCastException.
		if (value == null || ((Double) value).doubleValue() == -2) {
			component = (JComponent) super.getTableCellRendererComponent(table,
					LocalizedStringUtil.NOT_YET_CHECKED.getString(), isSelected,
					hasFocus, row, column);
			component.setEnabled(false);
		} else {
			Double competition = (Double) value;
			component = (JComponent) super.getTableCellRendererComponent(table,
					getCompetitionRendererStr(competition), isSelected,
					hasFocus, row, column);
			// -1 and -3 still show "n/a" text but greyed out; any other number stays enabled.
			component.setEnabled(competition != -1d && competition != -3d);	
		}
		return component;
	}

	private String getCompetitionRendererStr(Double competition) {
		if (competition == -1 || competition == -3) {
			return LocalizedStringUtil.NA_STRING.getString();
		} else {
			return FORMAT.format(competition);
		}
	}
	
	/**
	 * Same sentinels as the cell, but ordinary values use NUMBER_0_00_FORMAT instead of FORMAT.
	 */
	public static String getCompetitionStr(Double competition) {
		if (competition == null || competition == -2)
			return LocalizedStringUtil.NOT_YET_CHECKED.getString();
		else if (competition == -1 || competition == -3)
			return LocalizedStringUtil.NA_STRING.getString();
		else
			return FormatUtil.NUMBER_0_00_FORMAT.format(competition);
	}

}
