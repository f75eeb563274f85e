package com.calnobex.commons.application.modules.io.suggestors;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.localization.util.BundleStorage;

/** Stand-in for the maker's framework: a key into the keyword suggesters' text bundle. */
public class KeywordSuggestorStringKey extends StringKey {
	private static final StringKeyStorage STORAGE = new BundleStorage("suggestors");

	public KeywordSuggestorStringKey(String key) {
		super(STORAGE, key);
	}
}
