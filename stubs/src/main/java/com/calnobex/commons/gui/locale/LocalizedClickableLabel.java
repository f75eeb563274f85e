package com.calnobex.commons.gui.locale;

import com.calnobex.commons.gui.ClickableLabel;
import com.calnobex.commons.localization.Localizator;
import com.calnobex.commons.localization.stringkey.StringKey;

/** Stand-in for the maker's framework: a clickable label whose text is read from a string key. */
public class LocalizedClickableLabel extends ClickableLabel implements Localized {
	private StringKey key;

	public LocalizedClickableLabel(StringKey key) {
		this(key, true);
	}

	public LocalizedClickableLabel(StringKey key, boolean underlined) {
		super("", underlined);
		setKey(key);
	}

	public LocalizedClickableLabel(StringKey key, String name) {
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
}
