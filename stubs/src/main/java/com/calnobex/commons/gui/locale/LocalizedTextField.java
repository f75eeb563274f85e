package com.calnobex.commons.gui.locale;

import com.calnobex.commons.localization.stringkey.StringKey;

import javax.swing.JTextField;

/** Stand-in for the maker's framework: a plain text field; a key gives its tooltip. */
public class LocalizedTextField extends JTextField {
	public LocalizedTextField() {
	}

	public LocalizedTextField(StringKey key, String name) {
		this(0, key, name);
	}

	public LocalizedTextField(int columns, StringKey key, String name) {
		super(columns);
		setName(name);
		if (key != null)
			setToolTipText(key.getString());
	}
}
