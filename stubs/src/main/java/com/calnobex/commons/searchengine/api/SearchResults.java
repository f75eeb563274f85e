package com.calnobex.commons.searchengine.api;

import com.calnobex.commons.searchengine.api.data.SearchResultType;
import com.calnobex.commons.searchengine.impl.PageIndex;
import com.calnobex.commons.searchengine.impl.SearchRecord;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stand-in for the maker's framework: one result page of a query. */
public class SearchResults {
	private final SearchEngine engine;
	private final SearchEngineQuery query;
	private final Date checkDate;
	private final long numberOfResults;
	private final int urlsPerPage;
	private final List<Result> results = new ArrayList<>();

	public SearchResults(SearchEngine engine, SearchEngineQuery query, Date checkDate, long numberOfResults, int urlsPerPage,
			List<PageIndex.Page> pages) throws MalformedURLException {
		this.engine = engine;
		this.query = query;
		this.checkDate = checkDate;
		this.numberOfResults = numberOfResults;
		this.urlsPerPage = urlsPerPage;
		for (PageIndex.Page p : pages)
			results.add(new Result(new UnicodeURL(p.url()), p));
	}

	public List<Result> getResults() {
		return results;
	}

	public List<Result> getFoundResults() {
		return results;
	}

	public List<Result> getRankedResults() {
		return results.stream().filter(Result::isRanked).toList();
	}

	public List<Result> getOrganicResults() {
		return results.stream().filter(r -> r.isRanked() && !r.isUniversal()).toList();
	}

	public Date getCheckDate() {
		return checkDate;
	}

	public int getPage() {
		return query.getPage();
	}

	public int getUrlsPerPage() {
		return urlsPerPage;
	}

	public long getNumberOfResults() {
		return numberOfResults;
	}

	/** The next result page, or {@code null} after the last one. */
	public SearchResults getNextPageSearch() throws IOException {
		if ((long) (getPage() + 1) * urlsPerPage >= numberOfResults)
			return null;
		return engine.search(new SearchEngineQuery.Keyword(query.getSearchQuery(), query.getPerPage(), getPage() + 1));
	}

	/** One organic result. */
	public static class Result {
		private final UnicodeURL url;
		private final Map<String, Object> parameters = new HashMap<>();

		Result(UnicodeURL url, PageIndex.Page page) {
			this.url = url;
			parameters.put(SearchRecord.SNIPPET_TITLE, page.title());
			parameters.put(SearchRecord.SNIPPET_DESC, page.text().strip().split("\\R", 2)[0]);
		}

		public UnicodeURL getFoundURL() {
			return url;
		}

		public UnicodeURL[] getRecords() {
			return new UnicodeURL[]{url};
		}

		public SearchResultType getSearchResultType() {
			return null;
		}

		public boolean isRanked() {
			return true;
		}

		public boolean isUniversal() {
			return false;
		}

		public boolean isFeatured() {
			return false;
		}

		public Map<String, Object> getParameters() {
			return parameters;
		}
	}
}
