/*
 * Renders a Boolean table cell as an icon plus a localized label showing whether the row is
 * included in a report. The icon is picked from four by value and selection state, set on the
 * renderer, and then the default renderer applies the label and colors. The icons and label keys
 * are built once, when the class loads, from literals passed through prepareChars and then decode.
 */
package com.calnobex.ranktracker.gui;

import com.calnobex.commons.localization.util.CachedLocalizedStringKey;
import com.calnobex.commons.gui.util.ImageFactory;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class IncludedInReportTableCellRenderer extends DefaultTableCellRenderer {

	/**
	 * Must stay declared above includedTextKey and excludedTextKey, since static fields are set in
	 * textual order and those read this array.
	 */
	private static final String[] TEXT_KEYS = {decode(prepareChars("")),
		decode(prepareChars(""))};

	private static final Icon includedIcon = ImageFactory.createImageIcon(
		decode(prepareChars("")));
	private static final Icon excludedIcon = ImageFactory.createImageIcon(
		decode(prepareChars("")));
	private static final Icon selectedIncludedIcon = ImageFactory.createImageIcon(
		decode(prepareChars("")));
	private static final Icon selectedExcludedIcon = ImageFactory.createImageIcon(
		decode(prepareChars("")));
	private static final CachedLocalizedStringKey includedTextKey = new CachedLocalizedStringKey(
		new RankTrackerStringKey(TEXT_KEYS[0]));
	private static final CachedLocalizedStringKey excludedTextKey = new CachedLocalizedStringKey(
		new RankTrackerStringKey(TEXT_KEYS[1]));

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		if (value == null) {
			return super.getTableCellRendererComponent(table, "", isSelected, hasFocus,
				row, column);
		}

		// The column must hold Booleans; any other type throws ClassCastException here.
		Boolean includedInReport = (Boolean) value;

		Icon icon = null;
		if (!isSelected) {
			if (includedInReport.booleanValue()) {
				icon = includedIcon;
			} else {
				icon = excludedIcon;
			}
		} else {
			if (includedInReport.booleanValue()) {
				icon = selectedIncludedIcon;
			} else {
				icon = selectedExcludedIcon;
			}
		}

		// Set before the super call, which returns this same component carrying the chosen icon.
		setIcon(icon);

		return super.getTableCellRendererComponent(table, includedInReport
			.booleanValue() ? includedTextKey.getString() : excludedTextKey
			.getString(), isSelected, hasFocus, row, column);
	}

	// First step of decoding an encoded string literal: single-character values get an extra mask.
	private static char[] prepareChars(String s) {
		char[] chars = s.toCharArray();
		if (chars.length == 1) {
			// Combined with decode's key of 47 at index 0, a one-character value gets a net mask
			// of 0x6f ^ 0x2f = 0x40.
			chars[0] ^= 0x6f;
		}
		return chars;
	}

	// Second step: XORs every character with a repeating five-value key.
	private static String decode(char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			int key;
			// The key cycles by index, so index 7 gives 7 % 5 = 2 and key 104.
			switch (i % 5) {
				case 0:
					key = 47;
					break;
				case 1:
					key = 72;
					break;
				case 2:
					key = 104;
					break;
				case 3:
					key = 64;
					break;
				default:
					key = 111;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		// Interning makes equal decoded strings share one instance.
		return new String(chars).intern();
	}
}
