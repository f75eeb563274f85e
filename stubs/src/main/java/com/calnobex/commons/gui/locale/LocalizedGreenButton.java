package com.calnobex.commons.gui.locale;

import com.calnobex.commons.localization.stringkey.StringKey;

import java.awt.Color;

/** Stand-in for the maker's framework: a localized button drawn green, for the main action of a panel. */
public class LocalizedGreenButton extends LocalizedButton {
	public LocalizedGreenButton(StringKey key) {
		super(key);
		setBackground(new Color(0x4CAF50));
		setForeground(Color.WHITE);
	}
}
