/*
 * Shows page difficulty as right-aligned text with one decimal place. The shared base class
 * colours cells using three fixed thresholds: 100, 50 and 0.
 */
package com.calnobex.ranktracker.gui.table.renderer;

import com.calnobex.commons.gui.renderer.FixedValueSingleColorQuadTableCellRenderer;
import com.calnobex.commons.util.FormatUtil;
import com.calnobex.commons.util.MathUtil;

import java.awt.Color;

import javax.swing.SwingConstants;

/**
 * Renderer for displaying page difficulty
 */
public class PageDifficultyTableCellRenderer extends FixedValueSingleColorQuadTableCellRenderer {

	private static final int HEAVY_KEYWORD_DIFFICULTY = 100;
	private static final int NORMAL_KEYWORD_DIFFICULTY = 50;
	private static final int EASY_KEYWORD_DIFFICULTY = 0;

	public PageDifficultyTableCellRenderer() {
		super(SwingConstants.RIGHT, 2, HEAVY_KEYWORD_DIFFICULTY, NORMAL_KEYWORD_DIFFICULTY, EASY_KEYWORD_DIFFICULTY);
	}

	@Override
	protected String formatValue(Object value) {
		// A null value is cast without error and becomes an empty cell. Any value that is not a
		// Double throws ClassCastException.
		return formatValue((Double) value);
	}

	/**
	 * Uses the same three thresholds as the table renderer, so a colour shown outside the table
	 * matches the cell colour.
	 */
	public static Color getColor(double difficulty) {
		return getColor(Double.valueOf(difficulty), HEAVY_KEYWORD_DIFFICULTY, NORMAL_KEYWORD_DIFFICULTY, EASY_KEYWORD_DIFFICULTY, false);
	}

	/**
	 * The value is first rounded by MathUtil.roundDecimalPlace1Up and then formatted. The US
	 * format keeps the output independent of the user's locale.
	 */
	public static String formatValue(Double value) {
		if (value == null) {
			return "";
		}
		return FormatUtil.NUMBER_0_0_FORMAT_US.format(MathUtil.roundDecimalPlace1Up(value));
	}
}
