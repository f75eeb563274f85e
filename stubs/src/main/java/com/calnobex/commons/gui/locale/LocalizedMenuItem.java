package com.calnobex.commons.gui.locale;

import com.calnobex.commons.localization.Localizator;
import com.calnobex.commons.localization.stringkey.StringKey;

import javax.swing.JMenuItem;

/** Stand-in for the maker's framework: a menu item whose text is read from a string key. */
public class LocalizedMenuItem extends JMenuItem implements Localized {
	private StringKey key;

	public LocalizedMenuItem(StringKey key) {
		setKey(key);
	}

	public LocalizedMenuItem(StringKey key, String name) {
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
