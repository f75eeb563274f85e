package com.calnobex.commons.localization.stringkey;

import com.calnobex.commons.localization.util.BundleStorage;

/** Stand-in for the maker's framework: a key into the framework's own text bundle. */
public class CommonsStringKey extends StringKey {
	private static final StringKeyStorage STORAGE = new BundleStorage("commons");

	public CommonsStringKey(String key) {
		super(STORAGE, key);
	}
}
