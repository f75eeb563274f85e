package com.calnobex.commons.gui.util;

import java.awt.Color;

import javax.swing.UIManager;

/** Stand-in for the maker's framework: the palette of the user interface. */
public final class ColorUtil {
	public static final Color WHITE = Color.WHITE;
	public static final Color TEXT_HEADER_COLOR = new Color(0x333333);
	public static final Color TEXT_DESCRIPTION_COLOR = new Color(0x888888);
	public static final Color GREEN_LABEL = new Color(0x5CB85C);
	public static final Color CHART_RANGE_COLOR = new Color(0xEEF3F9);
	public static final Color TOOLBAR_BORDER_COLOR2 = new Color(0xD9D9D9);
	public static final Color TOOLBAR_BORDER_COLOR3 = new Color(0xE5E5E5);
	public static final Color TOOLBAR_SHADOW_BORDER_COLOR = new Color(0xCCCCCC);
	public static final Color[] PREDEFINED_COLORS = UiUtil.PREDEFINED_COLORS;

	private ColorUtil() {
	}

	public static Color getBackgroundColor() {
		Color color = UIManager.getColor("Panel.background");
		return color == null ? new Color(0xEEEEEE) : color;
	}

	public static Color getBackgroundColor2() {
		return new Color(0xF7F7F7);
	}

	public static Color getInactiveControlTextColor() {
		Color color = UIManager.getColor("textInactiveText");
		return color == null ? Color.GRAY : color;
	}

	public static Color getLinkColor() {
		return new Color(0x1A5DB4);
	}

	public static String getHEXColorCode(Color color) {
		return String.format("#%06X", color.getRGB() & 0xFFFFFF);
	}
}
