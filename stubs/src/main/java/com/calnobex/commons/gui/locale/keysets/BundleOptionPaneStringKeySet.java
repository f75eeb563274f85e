package com.calnobex.commons.gui.locale.keysets;

import com.calnobex.commons.localization.stringkey.StringKey;

/** Stand-in for the maker's framework: the title and message of an option pane, read from one string key. */
public class BundleOptionPaneStringKeySet {
	private final StringKey key;

	public BundleOptionPaneStringKeySet(StringKey key) {
		this.key = key;
	}

	public StringKey getTitleKey() {
		return key.createExtension(".title");
	}

	public StringKey getMessageKey() {
		return key.createExtension(".message");
	}
}
