/*
 * Renders a competition score as right-aligned text. Null or -2.0 becomes the not-yet-checked
 * text, -1.0 the not-available text, and any other value is formatted with a pattern decoded when
 * the class loads. Cells for those sentinel values are drawn disabled. The static
 * getCompetitionStr gives the same three-way mapping, but it formats real scores with
 * StringUtil.NUMBER_0_00_FORMAT instead of this class's pattern.
 */
package com.calnobex.ranktracker.gui;

import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.util.StringUtil;

import java.awt.Component;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class CompetitionTableCellRenderer extends DefaultTableCellRenderer {
	private static final String FORMAT_PATTERN = decrypt("");
	/**
	 * Built once and shared by every instance of this renderer.
	 */
	private static final NumberFormat numberFormat = new DecimalFormat(FORMAT_PATTERN);

	// the format pattern is stored XOR-encoded and decoded when the class is loaded
	private static String decrypt(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
				case 0:
					key = 3;
					break;
				case 1:
					key = 15;
					break;
				case 2:
					key = 12;
					break;
				case 3:
					key = 7;
					break;
				default:
					key = 118;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}

	public CompetitionTableCellRenderer() {
		setHorizontalAlignment(RIGHT);	
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		// Values must be Double or null, since any other type fails this cast.
		if (value == null || ((Double) value).doubleValue() == -2.0) {
			JComponent c = (JComponent) super.getTableCellRendererComponent(table, 
					LocalizedStringUtil.NOT_YET_CHECKED.getString(), isSelected, hasFocus, row, column);
			c.setEnabled(false);
			if (ClickableMultiplePositionsTableCellEditor.stateCounter == 0) {
				return c;
			}
		}
		Double competition = (Double) value;
		JComponent c = (JComponent) super.getTableCellRendererComponent(table, 
				formatValue(competition), isSelected, hasFocus, row, column);
		// Example: -1.0 renders the not-available text disabled, while 3.5 renders its formatted
		// number enabled.
		c.setEnabled(competition.doubleValue() != -1.0);
		return c;
	}

	private String formatValue(Double competition) {
		if (competition.doubleValue() == -1.0) {
			return LocalizedStringUtil.NA_STRING.getString();
		} else {
			return numberFormat.format(competition.doubleValue());
		}
	}
	
	/**
	 * Has no table dependency, so it can produce the same text outside rendering; null and -2.0
	 * are checked first, so neither reaches the number format.
	 */
	public static String getCompetitionStr(Double value) {
		String competitionStr = null;
		if (value == null || value.doubleValue() == -2.0) {
			competitionStr = LocalizedStringUtil.NOT_YET_CHECKED.getString();
		} else {
			if (value.doubleValue() == -1.0) {
				competitionStr = LocalizedStringUtil.NA_STRING.getString();
			} else {
				competitionStr = StringUtil.NUMBER_0_00_FORMAT.format(value.doubleValue());
			}
		}
		return competitionStr;
	}

}
