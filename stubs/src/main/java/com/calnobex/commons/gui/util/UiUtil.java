package com.calnobex.commons.gui.util;

import java.awt.Color;

/** Stand-in for the maker's framework: user-interface helpers and palettes. */
public final class UiUtil {
	public static final String HIDE_TAB_AREA = "hideTabArea";
	/** Distinct colours for series; the smooth palette holds lighter tints of them. */
	public static final Color[] PREDEFINED_COLORS = {new Color(0x2F7ED8), new Color(0xF28F43), new Color(0x8BBC21),
			new Color(0x910000), new Color(0x1AADCE), new Color(0x492970), new Color(0x77A1E5), new Color(0xC42525)};
	public static final Color[] PREDEFINED_SMOOTH_COLORS = new Color[PREDEFINED_COLORS.length];

	static {
		for (int i = 0; i < PREDEFINED_COLORS.length; i++) {
			Color c = PREDEFINED_COLORS[i];
			PREDEFINED_SMOOTH_COLORS[i] = new Color((c.getRed() + 255) / 2, (c.getGreen() + 255) / 2, (c.getBlue() + 255) / 2);
		}
	}

	private UiUtil() {
	}
}
