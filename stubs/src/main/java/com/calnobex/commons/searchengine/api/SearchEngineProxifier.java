package com.calnobex.commons.searchengine.api;

import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.proxifier.IProxifier;
import com.calnobex.commons.io.searchengine.captcha.CaptchaSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.utils.IOLogger;

import java.io.IOException;

/** Stand-in for the maker's framework: queries an engine; captcha, proxies and human emulation pass straight through. */
public class SearchEngineProxifier implements IProxifier<SearchResults> {
	private final SearchEngine searchEngine;
	private final SearchEngineQuery query;

	public SearchEngineProxifier(IProxifiedConnectionSettings connectionSettings, CaptchaSettings captchaSettings,
			SearchEngineManager searchEngineManager, SearchEngine searchEngine, SearchEngineQuery query, IOLogger logger) {
		this.searchEngine = searchEngine;
		this.query = query;
	}

	public SearchResults query(IOLogger logger) throws IOException {
		logger.log("Searching " + searchEngine.getSearchEngineType() + " for \"" + query.getSearchQuery() + "\", page " + (query.getPage() + 1));
		return searchEngine.search(query);
	}
}
