/*
 * Renders keyword difficulty cells through a base renderer with fixed color settings, with two
 * special values. A null value disables the cell, gets the gray color and shows the localized
 * not-available text. A value of -2.0 marks a keyword that is not yet checked; it gets no color,
 * gray text and a localized not-yet-checked label. All other values keep the base color and are
 * formatted as numbers.
 */
package com.calnobex.ranktracker.views.table.columns;

import com.calnobex.commons.gui.renderer.FixedValueSingleColorQuadTableCellRenderer;
import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.util.FormatUtil;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;

/**
 * A difficulty of -2.0 means the keyword has not been checked yet.
 */
public class KeywordDifficultyTableCellRenderer extends FixedValueSingleColorQuadTableCellRenderer {
	public final static Color NA_DIFFICULTY_COLOR = Color.GRAY;
	public KeywordDifficultyTableCellRenderer() {
		super(4, 2, 100, 50, 0, true);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		setEnabled(value != null);
		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}

	@Override
	protected Color getColor(Object value) {
		if(value == null)
			return NA_DIFFICULTY_COLOR;
		else if ((double)value == -2.0)
			return null;
		else
			return super.getColor(value);
	}

	protected String formatValue(Object value) {
		return format((Double)value);
	}

	public static String format(Double difficulty) {
		if (difficulty == null)
			return LocalizedStringUtil.NA_STRING.getString();
		if (difficulty == -2.0)
			return LocalizedStringUtil.NOT_YET_CHECKED.getString();
		return FormatUtil.NUMBER_0_0_FORMAT_US.format(difficulty);
	}

	@Override
	protected void setRendererValue(JTable table, Object value, boolean isSelected, int row, int column) {
		super.setRendererValue(table, value, isSelected, row, column);
		// The text color is set on every call because one label is reused for all cells; otherwise
		// the gray of a null or unchecked row would carry over into later rows.
		label.setForeground(value == null || (double)value == -2.0 ? NA_DIFFICULTY_COLOR : UIManager.getColor("Label.foreground"));
	}
}
