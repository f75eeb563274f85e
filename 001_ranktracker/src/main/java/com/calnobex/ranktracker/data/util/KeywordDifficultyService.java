/*
 * Static helpers look up a keyword's checked SERP for one search engine and reduce its pages'
 * difficulty scores to one keyword difficulty. The landing position lookup is handed on to the
 * like-named class in the data package.
 */
package com.calnobex.ranktracker.data.util;

import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.MathUtil;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.PageDifficultyInfoListMap;
import com.calnobex.ranktracker.data.api.SearchEngineResultsPage;

import java.util.List;

/** Keyword difficulty: the mean difficulty score of the pages of the keyword's checked SERP. */
public class KeywordDifficultyService {
	public static SearchEngineResultsPage getSearchEngineResultsPage(Keyword keyword, SearchEngineType type) {
		PageDifficultyInfoListMap map = keyword.getKeywordDifficultyMap();
		return map == null ? null : map.get(type);
	}

	public static Double getKeywordDifficulty(Keyword keyword, SearchEngineType type) {
		SearchEngineResultsPage page = getSearchEngineResultsPage(keyword, type);
		// Null when the keyword has no difficulty map or no SERP for this engine.
		return page == null ? null : getKeywordDifficulty(page.getPageDifficultyDataList());
	}

	public static com.calnobex.ranktracker.data.api.IPosition calcLandingPosition(int maxPages, com.calnobex.ranktracker.data.service.TrackedKeywordService keywordService, com.calnobex.ranktracker.data.api.IKeyword keyword, SearchEngineType type, boolean exactMatch) {
		// The keyword must be a Keyword, or the cast throws ClassCastException.
		return (com.calnobex.ranktracker.data.api.IPosition) com.calnobex.ranktracker.data.KeywordDifficultyService.calcLandingPosition(maxPages, (Keyword) keyword, type, exactMatch);
	}

	/** Null when no page has a score. */
	public static Double getKeywordDifficulty(List<PageDifficultyDataImpl> pages) {
		double sum = 0;
		int count = 0;
		for (PageDifficultyDataImpl page : pages) {
			if (page.getDifficultyScore() != null) {
				sum += page.getDifficultyScore();
				count++;
			}
		}
		// Pages without a score are left out of both sum and count. For example, scores 40, null
		// and 55 give 95 / 2 = 47.5, which then goes to MathUtil.round with 1. An empty list also
		// yields null.
		return count == 0 ? null : MathUtil.round(sum / count, 1);
	}
}
