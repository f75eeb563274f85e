package com.calnobex.commons.searchengine.api;

import com.calnobex.commons.searchengine.api.data.ISearchEngineSettings;
import com.calnobex.commons.searchengine.impl.PageIndex;
import com.calnobex.commons.searchengine.impl.WebBasedSearchEngineParser;

import java.io.IOException;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the maker's framework (and for the search engines): an engine queried directly. It answers
 * from the local page index: the pages holding every word of the query, best first.
 */
public class DirectSearchEngine implements SearchEngine {
	private final SearchEngineType type;
	private final WebBasedSearchEngineParser parser;

	public DirectSearchEngine(SearchEngineType type, ISearchEngineSettings settings) {
		this.type = type;
		this.parser = new WebBasedSearchEngineParser(type);
	}

	public SearchEngineType getSearchEngineType() {
		return type;
	}

	public WebBasedSearchEngineParser getQueryParser() {
		return parser;
	}

	public SearchResults search(SearchEngineQuery query) throws IOException {
		List<PageIndex.Page> pages = PageIndex.getInstance().search(query.getSearchQuery().getQuery());
		int perPage = query.getPerPage().getPerPage(parser.getLinksPerPage());
		int from = Math.min(query.getPage() * perPage, pages.size());
		return new SearchResults(this, query, new Date(), pages.size(), perPage,
				pages.subList(from, Math.min(from + perPage, pages.size())));
	}
}
