package com.calnobex.commons.gui.util;

/** Stand-in for the maker's framework: the states a button icon is drawn for, each with its default colour. */
public enum IconType {
	NORMAL(SVGColor.DARK_GREY), SELECTED(SVGColor.GREEN), ROLLOVER(SVGColor.BLUE), PRESSED(SVGColor.DARK_GREY), ROLLOVER_SELECTED(SVGColor.GREEN);

	private final SVGColor color;

	IconType(SVGColor color) {
		this.color = color;
	}

	public SVGColor getColor() {
		return color;
	}
}
