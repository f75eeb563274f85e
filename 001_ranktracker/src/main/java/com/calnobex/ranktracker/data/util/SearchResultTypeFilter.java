/*
 * A value object built by two factories: one matches any feature type, the other a single type.
 * Two flags decide whether features containing the site, features lacking it, or both count.
 * accept walks a check's SERP records and stops at the first match. equals and hashCode use all
 * three fields, so equal filters compare and hash alike.
 */
package com.calnobex.ranktracker.data.util;

import com.calnobex.commons.application.modules.io.searchengine.data.SerpSearchResultRecord;
import com.calnobex.commons.searchengine.api.data.SearchResultType;

import java.util.List;
import java.util.Objects;

/** Matches SERP features of a check: of one type (or any), with and/or without the site in them. */
public class SearchResultTypeFilter {
	private final SearchResultType searchResultType;
	private final boolean withYourSite;
	private final boolean withoutYourSite;

	private SearchResultTypeFilter(SearchResultType searchResultType, boolean withYourSite, boolean withoutYourSite) {
		this.searchResultType = searchResultType;
		this.withYourSite = withYourSite;
		this.withoutYourSite = withoutYourSite;
	}

	public static SearchResultTypeFilter allSearchTypes(boolean withYourSite, boolean withoutYourSite) {
		return new SearchResultTypeFilter(null, withYourSite, withoutYourSite);
	}

	public static SearchResultTypeFilter searchType(SearchResultType searchResultType, boolean withYourSite, boolean withoutYourSite) {
		return new SearchResultTypeFilter(searchResultType, withYourSite, withoutYourSite);
	}

	/** Null for all types. */
	public SearchResultType getSearchResultType() {
		return searchResultType;
	}

	public boolean isWithYourSite() {
		return withYourSite;
	}

	public boolean isWithoutYourSite() {
		return withoutYourSite;
	}

	/** Whether a list of {@link SerpSearchResultRecord}s holds a feature this filter matches. */
	public boolean accept(List<?> serpSearchResults) {
		for (Object object : serpSearchResults) {
			// Each element must be a SerpSearchResultRecord, or the cast throws
			// ClassCastException.
			SerpSearchResultRecord result = (SerpSearchResultRecord) object;
			// hasInResult picks which flag applies. With a filter of (null, true, false), a record
			// without the site fails and one with it passes. Both flags false never match, and an
			// empty list returns false.
			if ((searchResultType == null || searchResultType == result.getSearchResultType())
					&& (result.hasInResult() ? withYourSite : withoutYourSite)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof SearchResultTypeFilter)) {
			return false;
		}
		SearchResultTypeFilter filter = (SearchResultTypeFilter) o;
		return searchResultType == filter.searchResultType && withYourSite == filter.withYourSite && withoutYourSite == filter.withoutYourSite;
	}

	@Override
	public int hashCode() {
		return Objects.hash(searchResultType, withYourSite, withoutYourSite);
	}
}
