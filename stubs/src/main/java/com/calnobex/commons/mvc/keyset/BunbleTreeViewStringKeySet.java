package com.calnobex.commons.mvc.keyset;

import com.calnobex.commons.localization.stringkey.StringKey;

/** Stand-in for the maker's framework: the texts of a preferences tree node. */
public class BunbleTreeViewStringKeySet {
	private final StringKey stringKey;

	public BunbleTreeViewStringKeySet(StringKey stringKey) {
		this.stringKey = stringKey;
	}

	public StringKey getStringKey() {
		return stringKey;
	}
}
