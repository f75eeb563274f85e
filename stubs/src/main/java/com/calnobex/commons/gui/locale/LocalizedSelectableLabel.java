package com.calnobex.commons.gui.locale;

import com.calnobex.commons.localization.stringkey.StringKey;

import javax.swing.JTextField;

/** Stand-in for the maker's framework: a label whose text can be selected and copied (a read-only text field without border). */
public class LocalizedSelectableLabel extends JTextField {
	public LocalizedSelectableLabel(StringKey key, String name) {
		super(key.getString());
		setName(name);
		setEditable(false);
		setBorder(null);
		setOpaque(false);
	}
}
