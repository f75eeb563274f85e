package com.calnobex.commons.searchengine.api.data;

import com.calnobex.commons.searchengine.api.SearchEngineQuery;
import com.calnobex.commons.searchengine.api.SearchQuery;

/** Stand-in for the maker's framework: the query whose result count measures a keyword's competition (the keyword itself). */
public enum CompetitionQueryType {
	DEFAULT;

	public SearchEngineQuery getSearchEngineQuery(String keyword) {
		return new SearchEngineQuery.Keyword(new SearchQuery(keyword));
	}
}
