package com.calnobex.commons.gui.chart.data;

import java.awt.Color;

/** Stand-in for the maker's framework: lighter tints of a series color for related series. */
public final class ChartColorUtil {
	private ChartColorUtil() {
	}

	public static Color getLightColor(Color color) {
		return mix(color, 0.6);
	}

	public static Color getSemiLightColor(Color color) {
		return mix(color, 0.3);
	}

	private static Color mix(Color c, double white) {
		return new Color((int) (c.getRed() + (255 - c.getRed()) * white), (int) (c.getGreen() + (255 - c.getGreen()) * white),
				(int) (c.getBlue() + (255 - c.getBlue()) * white));
	}
}
