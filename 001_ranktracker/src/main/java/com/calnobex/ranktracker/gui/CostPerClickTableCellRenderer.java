/*
 * Renders a cost-per-click Double as right-aligned text, greyed out when it is null, -2.0 or -1.0.
 * The static formatToString maps null or -2.0 to the not-yet-checked text and -1.0 to the
 * not-available text, and formats other values with StringUtil.NUMBER_0_00_FORMAT_US.
 */
package com.calnobex.ranktracker.gui;

import com.calnobex.commons.localization.util.LocalizedStringUtil;
import com.calnobex.commons.util.StringUtil;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class CostPerClickTableCellRenderer extends DefaultTableCellRenderer {

	public CostPerClickTableCellRenderer() {
		setHorizontalAlignment(RIGHT);
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {
		Double val = (Double) value;
		Component c = super.getTableCellRendererComponent(table, formatToString(val), isSelected, hasFocus, row, column);
		// Example: 0.45 renders enabled, while -1.0 renders disabled alongside its not-available
		// text.
		c.setEnabled(val != null && val.doubleValue() != -2.0 && val.doubleValue() != -1.0);
		return c;
	}
	
	public static String formatToString(Double value) {
		int counter = ClickableMultiplePositionsTableCellEditor.stateCounter;
		if (value == null || value.doubleValue() == -2.0) {
			String notChecked = LocalizedStringUtil.NOT_YET_CHECKED.getString();
			if (counter == 0) {
				return notChecked;
			}
		}
		if (value.doubleValue() == -1.0) {
			String notAvailable = LocalizedStringUtil.NA_STRING.getString();
			if (counter == 0) {
				return notAvailable;
			}
		}
		return StringUtil.NUMBER_0_00_FORMAT_US.format(value.doubleValue());
	}

}
