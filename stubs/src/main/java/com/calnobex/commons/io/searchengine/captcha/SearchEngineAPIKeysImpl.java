package com.calnobex.commons.io.searchengine.captcha;

/** Stand-in for the maker's framework: a set of search-engine API keys; none are needed by the local page index. */
public class SearchEngineAPIKeysImpl implements ISearchEnginesAPIKeys {
	public static final SearchEngineAPIKeysImpl EMPTY = new SearchEngineAPIKeysImpl();
}
