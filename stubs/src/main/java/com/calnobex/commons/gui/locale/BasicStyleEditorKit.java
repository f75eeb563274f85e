package com.calnobex.commons.gui.locale;

import javax.swing.text.html.HTMLEditorKit;
import javax.swing.text.html.StyleSheet;

/** Stand-in for the maker's framework: an html editor kit with the plain default style sheet. */
public class BasicStyleEditorKit extends HTMLEditorKit {
	private final StyleSheet styleSheet = new StyleSheet();

	public BasicStyleEditorKit() {
		styleSheet.addStyleSheet(super.getStyleSheet());
	}

	@Override
	public StyleSheet getStyleSheet() {
		return styleSheet;
	}
}
