package com.calnobex.commons.gui.locale;

import com.calnobex.commons.localization.Localizator;
import com.calnobex.commons.localization.stringkey.StringKey;

import javax.swing.JMenu;

/** Stand-in for the maker's framework: a menu whose text is read from a string key. */
public class LocalizedMenu extends JMenu implements Localized {
	private StringKey key;

	public LocalizedMenu(StringKey key) {
		setKey(key);
	}

	public LocalizedMenu(StringKey key, String name) {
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
