package com.calnobex.commons.io.searchengine.keyword.suggestors;

import java.io.IOException;
import java.util.List;

/** Stand-in for the maker's framework: an older keyword suggestion source. */
public abstract class KeywordSuggestor {
	protected KeywordSuggestorSettings settings;

	public void setSettings(KeywordSuggestorSettings settings) {
		this.settings = settings;
	}

	/** Keywords related to the given ones (or to the pages at the given URLs). */
	public abstract List<String> suggest(String[] keywords) throws IOException;
}
