package com.calnobex.commons.localization.util;

import com.calnobex.commons.localization.stringkey.StringKey;

/** Stand-in for the maker's framework: a string key whose text is read once and then kept. */
public class CachedLocalizedStringKey {
	private final StringKey key;
	private String text;

	public CachedLocalizedStringKey(StringKey key) {
		this.key = key;
	}

	public String getString() {
		if (text == null)
			text = key.getString();
		return text;
	}
}
