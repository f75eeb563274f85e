package com.calnobex.commons.gui.locale.keysets;

import com.calnobex.commons.localization.stringkey.StringKey;

/** Stand-in for the maker's framework: the text and tooltip of a button, read from one string key. */
public class BundleButtonStringKeySet {
	private final StringKey key;

	public BundleButtonStringKeySet(StringKey key) {
		this.key = key;
	}

	public StringKey getKey() {
		return key;
	}
}
