package com.calnobex.commons.modules.io.suggestors;

import com.calnobex.commons.application.modules.io.suggestors.KeywordSuggestorStringKey;
import com.calnobex.commons.io.searchengine.keyword.suggestors.KeywordSuggestorType;

/** Stand-in for the maker's framework: the texts describing an older keyword suggestion source. */
public class KeywordSuggestorDescriptor {
	private final KeywordSuggestorType type;

	public KeywordSuggestorDescriptor(KeywordSuggestorType type) {
		this.type = type;
	}

	public String getDescription() {
		return new KeywordSuggestorStringKey(type.getType() + ".description").getString();
	}
}
