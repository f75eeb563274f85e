/*
 * Holds one immutable found position together with the keyword text, search engine and check date
 * it belongs to. All four values are stored exactly as passed, and none of them is checked for
 * null.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.api.IPosition;

import java.util.Date;

/** A found keyword's rank together with what it was found for: keyword, search engine and check date. */
public class PositionWrapper {
	private final String keyword;
	private final SearchEngineType searchEngineType;
	private final Date checkDate;
	private final IPosition position;

	public PositionWrapper(String keyword, SearchEngineType searchEngineType, Date checkDate, IPosition position) {
		this.keyword = keyword;
		this.searchEngineType = searchEngineType;
		this.checkDate = checkDate;
		this.position = position;
	}

	public String getKeyword() {
		return keyword;
	}

	public SearchEngineType getSearchEngineType() {
		return searchEngineType;
	}

	public Date getCheckDate() {
		return checkDate;
	}

	public IPosition getPosition() {
		return position;
	}
}
