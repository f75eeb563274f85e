/*
 * Offers three ways to get keywords: all of them, those for one search engine ordered by a SortKey
 * with an optional limit, or those a table view context selects. getRankSeViews gives each
 * keyword's rank view in one search engine, and the factory's moved up/down table reads its deltas
 * from those views.
 */
package com.calnobex.ranktracker.modules.report.service;

import com.calnobex.commons.application.modules.widget.settings.WidgetTableViewContext;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.modules.report.service.to.IKeywordInfo;
import com.calnobex.ranktracker.modules.report.service.to.IRankBySEView;

import java.util.List;

/** The data of the keyword ranks widgets. */
public interface KeywordRanksWidgetService extends RankTrackerWidgetService {
	enum SortKey {
		QUERY, RANK
	}

	List<IKeywordInfo> getKeywords();

	List<IKeywordInfo> getKeywords(SearchEngineType searchEngineType, SortKey sortKey, boolean useLimit, int limit, boolean asc);

	List<IKeywordInfo> getKeywords(WidgetTableViewContext context);

	List<IRankBySEView> getRankSeViews(WidgetTableViewContext context, SearchEngineType searchEngineType);

	int getPositionsLimit();
}
