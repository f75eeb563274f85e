package com.calnobex.commons.searchengine.api;

/** Stand-in for the maker's framework: the text of a search query. */
public class SearchQuery {
	private final String query;

	public SearchQuery(String query) {
		this.query = query;
	}

	public String getQuery() {
		return query;
	}

	@Override
	public String toString() {
		return query;
	}
}
