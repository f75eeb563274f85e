/*
 * Describes one found result, as the URLs found together with an optional result type. The
 * single-URL constructor wraps its URL in a one-element array and leaves the type unset.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.searchengine.api.data.SearchResultType;
import com.calnobex.commons.searchengine.api.data.UniversalSearchType;
import com.calnobex.commons.util.UnicodeURL;

import java.io.Serializable;

import org.jetbrains.annotations.Nullable;

@SuppressWarnings("unused")
public class SerpHistoryRecord implements Serializable {

	private static final long serialVersionUID = -718515668581934878L;

	private UnicodeURL[] foundUrls;

	private SearchResultType searchResultType;

	/**
	 * Private, so code outside the class must supply URLs through one of the public constructors.
	 */
	private SerpHistoryRecord() {
		super();
	}

	public SerpHistoryRecord(UnicodeURL foundUrls) {
		// The type stays null here, which is why its getter is marked nullable.
		this(new UnicodeURL[]{foundUrls}, null);
	}

	public SerpHistoryRecord(UnicodeURL[] foundUrls, SearchResultType searchResultType) {
		this.searchResultType = searchResultType;
		this.foundUrls = foundUrls;
	}

	public UnicodeURL[] getFoundUrls() {
		return foundUrls;
	}

	public void setFoundUrls(UnicodeURL[] foundUrls) {
		this.foundUrls = foundUrls;
	}

	@Nullable
	public SearchResultType getSearchResultType() {
		return searchResultType;
	}

	public void setSearchResultType(SearchResultType searchResultType) {
		this.searchResultType = searchResultType;
	}

	/**
	 * Stores the SearchResultType that byUniversalType maps the given universal type to, replacing
	 * any earlier type.
	 */
	public void setUniversalSearchType(UniversalSearchType searchResultType) {
		this.searchResultType = SearchResultType.byUniversalType(searchResultType);
	}
}
