package com.calnobex.commons.gui;

import com.calnobex.commons.gui.locale.LocalizedButton;

/** Stand-in for the maker's framework: a flat localized button that opens a popup dialog. */
public class DialogButton extends LocalizedButton {
	public DialogButton() {
		setContentAreaFilled(false);
	}

	public DialogButton(String columns) {
		this();
	}
}
