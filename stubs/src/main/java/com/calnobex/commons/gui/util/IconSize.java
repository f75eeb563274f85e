package com.calnobex.commons.gui.util;

/** Stand-in for the maker's framework: the pixel size an icon is drawn at. */
public enum IconSize {
	_7x9(7, 9), _8x8(8, 8), _12x12(12, 12), _14X16(14, 16), _15x15(15, 15), _16x16(16, 16), _20x20(20, 20),
	_24x24(24, 24), _26x32(26, 32), _32x32(32, 32);

	private final int width;
	private final int height;

	IconSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}
}
