package com.calnobex.commons.gui.locale;

import javax.swing.AbstractButton;
import javax.swing.SwingConstants;

/** Stand-in for the maker's framework: lays out a toolbar button's text beside or below its icon. */
public final class ToolBarButtonHelper {
	public enum TextPosition {
		RIGHT, BOTTOM
	}

	public static final TextPosition RIGHT = TextPosition.RIGHT;
	public static final TextPosition BOTTOM = TextPosition.BOTTOM;

	private ToolBarButtonHelper() {
	}

	public static void init(AbstractButton button, TextPosition position) {
		button.setFocusPainted(false);
		button.setContentAreaFilled(false);
		button.setBorderPainted(false);
		boolean bottom = position == TextPosition.BOTTOM;
		button.setHorizontalTextPosition(bottom ? SwingConstants.CENTER : SwingConstants.RIGHT);
		button.setVerticalTextPosition(bottom ? SwingConstants.BOTTOM : SwingConstants.CENTER);
	}
}
