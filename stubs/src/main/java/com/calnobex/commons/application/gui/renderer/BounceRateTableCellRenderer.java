package com.calnobex.commons.application.gui.renderer;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/** Stand-in for the maker's framework: shows a bounce rate (a 0..1 share) as a percentage. */
public class BounceRateTableCellRenderer extends DefaultTableCellRenderer {
	public BounceRateTableCellRenderer() {
		setHorizontalAlignment(SwingConstants.RIGHT);
	}

	@Override
	protected void setValue(Object value) {
		setText(value instanceof Number && ((Number) value).doubleValue() >= 0 ? Math.round(((Number) value).doubleValue() * 100) + "%" : "");
	}
}
