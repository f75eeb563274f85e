package com.calnobex.commons.searchengine.api;

/** Stand-in for the maker's framework: what is asked of a search engine: a query, the page size and the page (0-based). */
public abstract class SearchEngineQuery {
	private final SearchQuery searchQuery;
	private final SearchEnginePagination.PerPage perPage;
	private final int page;

	protected SearchEngineQuery(SearchQuery searchQuery, SearchEnginePagination.PerPage perPage, int page) {
		this.searchQuery = searchQuery;
		this.perPage = perPage;
		this.page = page;
	}

	public SearchQuery getSearchQuery() {
		return searchQuery;
	}

	public SearchEnginePagination.PerPage getPerPage() {
		return perPage;
	}

	public int getPage() {
		return page;
	}

	/** A keyword query. */
	public static class Keyword extends SearchEngineQuery {
		public Keyword(String query) {
			this(new SearchQuery(query));
		}

		public Keyword(SearchQuery searchQuery) {
			this(searchQuery, SearchEnginePagination.MIN);
		}

		public Keyword(SearchQuery searchQuery, SearchEnginePagination.PerPage perPage) {
			this(searchQuery, perPage, 0);
		}

		public Keyword(String query, SearchEnginePagination.PerPage perPage, int page, boolean useUniversalSearch) {
			this(new SearchQuery(query), perPage, page);
		}

		public Keyword(SearchQuery searchQuery, SearchEnginePagination.PerPage perPage, int page) {
			super(searchQuery, perPage, page);
		}
	}
}
