package com.calnobex.ranktracker.modules.serp;

import com.calnobex.commons.searchengine.api.SearchEngineType;

import java.util.Date;

/** The result page the SERP dialog shows: a keyword's, in one search engine, as it was on a check date. */
public class SerpDialogSettings {
	private final String keyword;
	private final SearchEngineType searchEngineType;
	private final Date checkDate;

	public SerpDialogSettings(String keyword, SearchEngineType searchEngineType, Date checkDate) {
		this.keyword = keyword;
		this.searchEngineType = searchEngineType;
		this.checkDate = checkDate;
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
}
