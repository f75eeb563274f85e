package com.calnobex.commons.gui.locale;

import com.calnobex.commons.localization.Localizator;
import com.calnobex.commons.localization.stringkey.StringKey;

import javax.swing.JLabel;

/** Stand-in for the maker's framework: a label whose text is read from a string key. */
public class LocalizedLabel extends JLabel implements Localized {
	private StringKey key;

	public LocalizedLabel() {
	}

	public LocalizedLabel(StringKey key) {
		setKey(key);
	}

	public LocalizedLabel(StringKey key, String name) {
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

	public void setKeySet(com.calnobex.commons.gui.locale.keysets.FixedValueLabelStringKeySet keySet) {
		setKey(keySet.getKey());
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
