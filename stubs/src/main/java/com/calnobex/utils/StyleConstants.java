package com.calnobex.utils;

import java.awt.Color;

/** Stand-in for the maker's framework: shared style colours. */
public final class StyleConstants {
	public static final Color TEXT_SELECTED_COLOR = new Color(0x3D7CC9);

	private StyleConstants() {
	}
}
