package com.calnobex.commons.gui.util;

import java.awt.Color;

/** Stand-in for the maker's framework: the colours svg icons are painted in. */
public enum SVGColor {
	DARK_GREY(new Color(0x555555)), LIGHT_GREY(new Color(0xBBBBBB)), GREEN(new Color(0x3FA33F)), LIGHT_GREEN2(new Color(0x8ED18E)),
	DARK_GREEN2(new Color(0x1E6E1E)), BLUE(new Color(0x2F7BD9)), ORANGE(new Color(0xF08C1A)), GOLD(new Color(0xD4A017)),
	YELLOW2(new Color(0xE8C21A));

	private final Color color;

	SVGColor(Color color) {
		this.color = color;
	}

	public Color getColor() {
		return color;
	}
}
