package com.calnobex.commons.application.gui.label;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.renderer.FixedValueSingleColorQuadTableCellRenderer;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.util.LocalizedStringUtil;

import java.text.NumberFormat;

/**
 * Stand-in for the maker's framework: "caption: value%" coloured from good (0) to bad (100); a negative value shows
 * n/a. The second format is the one of the caller's tool tips and isn't used here.
 */
public class ColorPercentLabel extends LocalizedLabel {
	private final StringKey caption;
	private final NumberFormat format;

	public ColorPercentLabel(StringKey caption, NumberFormat format, NumberFormat tooltipFormat) {
		this.caption = caption;
		this.format = format;
		setValue(-1, false);
	}

	public void setValue(double value, boolean smooth) {
		boolean none = value < 0;
		setText(caption.getString() + ": " + (none ? LocalizedStringUtil.NA_STRING.getString() : format.format(value) + "%"));
		setForeground(none ? null : FixedValueSingleColorQuadTableCellRenderer.getColor(value, 100, 50, 0, smooth));
	}
}
