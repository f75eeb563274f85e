/*
 * Holds one immutable position result. The static factories fill in defaults: the short ranked
 * form sets the sub-position to 0 and leaves the result type null. The notFound forms take their
 * rank number from KeywordPosition.getNotFoundPosition for the given search depth and leave the
 * URL null. The two-argument notFound also passes null for the SERP results. All six fields are
 * final and set only by the constructor.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.application.modules.io.searchengine.data.SerpSearchResult;
import com.calnobex.commons.searchengine.api.data.SearchResultType;
import com.calnobex.commons.util.UnicodeURL;

import java.util.Date;
import java.util.Set;

/** One position of a site found (or not found) on a SERP at a check. */
public class PositionResult {
	private final Date checkDate;
	private final int position;
	private final int subPosition;
	private final UnicodeURL foundURL;
	private final SearchResultType searchResultType;
	private final Set<SerpSearchResult> serpSearchResults;

	public PositionResult(Date checkDate, int position, int subPosition, UnicodeURL foundURL, SearchResultType searchResultType, Set<SerpSearchResult> serpSearchResults) {
		this.checkDate = checkDate;
		this.position = position;
		this.subPosition = subPosition;
		this.foundURL = foundURL;
		this.searchResultType = searchResultType;
		this.serpSearchResults = serpSearchResults;
	}

	/**
	 * Identical to the constructor; it gives callers a name that matches the notFound factories.
	 */
	public static PositionResult ranked(Date checkDate, int position, int subPosition, UnicodeURL foundURL, SearchResultType searchResultType, Set<SerpSearchResult> serpSearchResults) {
		return new PositionResult(checkDate, position, subPosition, foundURL, searchResultType, serpSearchResults);
	}

	public static PositionResult ranked(Date checkDate, int position, UnicodeURL foundURL, Set<SerpSearchResult> serpSearchResults) {
		// For an ordinary result, with sub-position 0 and no result type.
		return ranked(checkDate, position, 0, foundURL, null, serpSearchResults);
	}

	/** Not found within the first {@code maxPosition} results. */
	public static PositionResult notFound(Date checkDate, int maxPosition, Set<SerpSearchResult> serpSearchResults) {
		// The rank number marks not found for the given depth, and the found URL and result type
		// are both null, so callers must not expect a URL here.
		return ranked(checkDate, KeywordPosition.getNotFoundPosition(maxPosition), null, serpSearchResults);
	}

	public static PositionResult notFound(Date checkDate, int maxPosition) {
		// Leaves the SERP results null as well as the URL.
		return notFound(checkDate, maxPosition, null);
	}

	public Date getCheckDate() {
		return checkDate;
	}

	public int getPosition() {
		return position;
	}

	public int getSubPosition() {
		return subPosition;
	}

	public UnicodeURL getFoundURL() {
		return foundURL;
	}

	public SearchResultType getSearchResultType() {
		return searchResultType;
	}

	public Set<SerpSearchResult> getSerpSearchResults() {
		return serpSearchResults;
	}
}
