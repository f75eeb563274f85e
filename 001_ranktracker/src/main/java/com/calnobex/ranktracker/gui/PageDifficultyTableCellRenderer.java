/*
 * Shows a page difficulty as a colored value. The parent is built with fixed numbers, and the
 * static getColor repeats the 100, 50 and 0 bounds so colors match outside the table. Text uses a
 * US one-decimal number format, and null gives empty text.
 */
package com.calnobex.ranktracker.gui;

import com.calnobex.commons.gui.renderer.FixedValueSingleColorQuadTableCellRenderer;
import com.calnobex.commons.util.StringUtil;

import java.awt.Color;

public class PageDifficultyTableCellRenderer extends FixedValueSingleColorQuadTableCellRenderer {
	
	public PageDifficultyTableCellRenderer() {
		super(4, 2, 100, 50, 0);
	}
	
	/**
	 * The value must be a Double or null; any other type throws ClassCastException.
	 */
	protected String formatValue(Object value) {
		return formatValue((Double)value);
	}
	
	public static Color getColor(double difficulty) {
		return getColor(difficulty, 100.0, 50.0, 0.0d, false);
	}
	
	public static String formatValue(Double value) {
		if (value == null)
			return ""; //$NON-NLS-1$

		return StringUtil.NUMBER_0_0_FORMAT_US.format(value);
	}
}
