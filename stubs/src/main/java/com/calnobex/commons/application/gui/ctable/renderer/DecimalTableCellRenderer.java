package com.calnobex.commons.application.gui.ctable.renderer;

import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.util.FormatUtil;

import javax.swing.table.DefaultTableCellRenderer;

/** Stand-in for the maker's framework: shows a decimal with two places, right-aligned; no value shows n/a. */
public class DecimalTableCellRenderer extends DefaultTableCellRenderer {
	public DecimalTableCellRenderer() {
		setHorizontalAlignment(RIGHT);
	}

	public static String format(Double value) {
		return value == null ? LocalizedStringUtil.NA_STRING.getString() : FormatUtil.NUMBER_0_00_FORMAT.format(value);
	}

	@Override
	protected void setValue(Object value) {
		setText(value instanceof Double || value == null ? format((Double) value) : value.toString());
	}
}
