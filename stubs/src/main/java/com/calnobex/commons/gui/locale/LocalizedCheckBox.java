package com.calnobex.commons.gui.locale;

import com.calnobex.commons.localization.Localizator;
import com.calnobex.commons.localization.stringkey.StringKey;

import javax.swing.JCheckBox;

/** Stand-in for the maker's framework: a check box whose text is read from a string key. */
public class LocalizedCheckBox extends JCheckBox implements Localized {
	private StringKey key;

	public LocalizedCheckBox(StringKey key) {
		setKey(key);
	}

	public LocalizedCheckBox(StringKey key, String name) {
		this(key);
		setName(name);
	}

	public StringKey getKey() {
		return key;
	}

	public void setKey(StringKey key) {
		this.key = key;
		getLocalizator().localize();
	}

	@Override
	public Localizator getLocalizator() {
		return () -> setText(key == null ? "" : key.getString());
	}

	@Override
	public void addNotify() {
		super.addNotify();
		getLocalizator().localize();
	}
}
