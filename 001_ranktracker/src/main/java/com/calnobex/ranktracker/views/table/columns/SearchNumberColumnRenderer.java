/*
 * Renders search volume cells right-aligned, turning a Number or SearchVolume into text through
 * formatToString and greying out values that are missing or negative. formatToString is static, so
 * it can also be called without a table.
 */
package com.calnobex.ranktracker.views.table.columns;

import com.calnobex.commons.collectors.keyword.api.data.SearchVolume;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.util.FormatUtil;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Shows a number of searches: a SearchVolume or a plain number, where -2 (or none) is not yet checked and
 * -1 is N/A.
 */
public class SearchNumberColumnRenderer extends DefaultTableCellRenderer {

	public SearchNumberColumnRenderer() {
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		// A Number is wrapped with SearchVolume.create of its long value; any other non-null value
		// is cast, so it must be a SearchVolume.
		SearchVolume volume = value instanceof Number ? SearchVolume.create(((Number) value).longValue()) : (SearchVolume) value;
		// Disabled look for null and any negative value, so unchecked and N/A cells render greyed.
		setEnabled(volume != null && volume.getValue() >= 0);
		return super.getTableCellRendererComponent(table, formatToString(volume), isSelected, hasFocus, row, column);
	}

	public static String formatToString(SearchVolume value) {
		// The -2 test comes before the general negative test: null or -2 gives the not-yet-checked
		// text, -1 or any other negative gives N/A, and 0 or above is formatted as a number.
		if (value == null || value.getValue() == -2) {
			return LocalizedStringUtil.NOT_YET_CHECKED.getString();
		} else if (value.getValue() < 0) {
			return LocalizedStringUtil.NA_STRING.getString();
		}
		return FormatUtil.NUMBER_BIG_INT_FORMAT_US.format(value.getValue());
	}
}
