/*
 * Renders expected clicks as right-aligned text. Null or -2 becomes the not-yet-checked text, -1
 * the not-available text, and other values are formatted with a pattern decoded when the class
 * loads. The renderer is disabled for those three cases before the superclass builds the
 * component. format is static, so the same text can be produced without a table.
 */
package com.calnobex.ranktracker.gui;

import com.calnobex.commons.localization.util.LocalizedStringUtil;

import java.awt.Component;
import java.text.DecimalFormat;
import java.text.NumberFormat;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class ExpectedClicksTableCellRenderer extends DefaultTableCellRenderer {
	
	private static final String FORMAT_PATTERN = decrypt("");
	private static final NumberFormat numberFormat = new DecimalFormat(FORMAT_PATTERN);

	// the format pattern is stored XOR-encoded and decoded when the class is loaded
	private static String decrypt(String encoded) {
		char[] chars = encoded.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
				case 0:
					key = 78;
					break;
				case 1:
					key = 103;
					break;
				case 2:
					key = 32;
					break;
				case 3:
					key = 101;
					break;
				default:
					key = 23;
					break;
			}
			chars[index] = (char) (chars[index] ^ key);
		}
		return new String(chars).intern();
	}
	
	public ExpectedClicksTableCellRenderer() {
		setHorizontalAlignment(RIGHT);
	}
	
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		Integer expectedClicks = (Integer) value;
		
		// This is set before the superclass call because that call returns this same component, so
		// the flag set here is the one that gets painted.
		setEnabled(expectedClicks != null && (expectedClicks.intValue() != -2 && expectedClicks.intValue() != -1));
		
		return super.getTableCellRendererComponent(table, format(expectedClicks), isSelected, hasFocus, row, column);
	}
	
	/**
	 * Null is tested before intValue is read, so a null value yields the not-yet-checked text
	 * instead of failing.
	 */
	public static String format(Integer expectedClicks){
		if ((expectedClicks == null) || (expectedClicks.intValue() == -2))
			return LocalizedStringUtil.NOT_YET_CHECKED.getString();
		else if (expectedClicks.intValue() == -1)
			return LocalizedStringUtil.NA_STRING.getString();
		else
			return numberFormat.format(expectedClicks);
	}
}
