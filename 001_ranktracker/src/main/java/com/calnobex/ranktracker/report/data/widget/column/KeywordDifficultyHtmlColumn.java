/*
 * Table column that shows a keyword's difficulty for one fixed search engine. Null values are
 * always placed after non-null values.
 */
package com.calnobex.ranktracker.report.data.widget.column;

import com.calnobex.commons.application.modules.widget.util.table.HtmlColumn;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.report.data.widget.data.IKeywordRank;

public class KeywordDifficultyHtmlColumn extends HtmlColumn<IKeywordRank, Double> {
	
	/**
	 * Fixed when the column is built, so one column instance shows difficulty for a single engine
	 * only.
	 */
	private SearchEngineType searchEngineType;

	public KeywordDifficultyHtmlColumn(String headerValue, Object headerValueSortModel, SearchEngineType searchEngineType) {
		super(headerValue, headerValueSortModel);
		this.searchEngineType = searchEngineType;
	}

	@Override
	public Double getValue(IKeywordRank record) {
		return record.getDifficulty(searchEngineType);
	}

	/**
	 * Nulls go after any value. For example, a null compared with 42.0 returns 1. Two non-null
	 * values fall through to the base HtmlColumn ordering.
	 */
	@Override
	public int compare(Double d1, Double d2) {
		if(d1 == null && d2 == null)
			return 0;
		else if(d1 != null && d2 == null)
			return -1;
		else if(d1 == null && d2 != null)
			return 1;
		return super.compare(d1, d2);
	}

}
