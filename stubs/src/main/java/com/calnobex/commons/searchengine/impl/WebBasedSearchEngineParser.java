package com.calnobex.commons.searchengine.impl;

import com.calnobex.commons.searchengine.api.SearchEnginePagination;
import com.calnobex.commons.searchengine.api.SearchEngineQuery;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.UnicodeURL;

import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Stand-in for the maker's framework: builds an engine's result-page URLs and knows its page sizes. */
public class WebBasedSearchEngineParser {
	private static final SearchEnginePagination LINKS_PER_PAGE = new SearchEnginePagination(10, 100);
	private final SearchEngineType type;

	public WebBasedSearchEngineParser(SearchEngineType type) {
		this.type = type;
	}

	public SearchEnginePagination getLinksPerPage() {
		return LINKS_PER_PAGE;
	}

	public UnicodeURL getSearchQueryURL(SearchEngineQuery query) throws MalformedURLException, java.io.UnsupportedEncodingException {
		String url = type.getUrl();
		return new UnicodeURL(url + (url.contains("?") ? "&" : "search?") + "q="
				+ URLEncoder.encode(query.getSearchQuery().getQuery(), StandardCharsets.UTF_8)
				+ (query.getPage() > 0 ? "&start=" + query.getPage() * query.getPerPage().getPerPage(LINKS_PER_PAGE) : ""));
	}
}
