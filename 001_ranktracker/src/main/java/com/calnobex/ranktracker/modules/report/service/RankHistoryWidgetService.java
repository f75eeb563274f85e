/*
 * Declares the queries the rank history widgets make: a keyword's rank views grouped by search
 * engine, whether any position history exists in a graph period, and that history as chart data or
 * as a list of rank differences.
 */
package com.calnobex.ranktracker.modules.report.service;

import com.calnobex.commons.application.modules.widget.settings.WidgetTableViewContext;
import com.calnobex.commons.application.modules.widget.util.to.GraphPeriod;
import com.calnobex.commons.gui.chart.data.XYChartData;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.modules.report.service.to.IKeywordInfo;
import com.calnobex.ranktracker.modules.report.service.to.IRankByKeyView;
import com.calnobex.ranktracker.modules.report.service.to.RankDifference;

import java.util.List;
import java.util.Map;

/** The data of the rank history widgets. */
public interface RankHistoryWidgetService {
	Map<SearchEngineType, List<IRankByKeyView>> getRankKeyViews(WidgetTableViewContext context, IKeywordInfo info, boolean multiposition);

	/**
	 * The list form answers for several keywords at once, on one search engine and over one graph
	 * period.
	 */
	boolean hasKeywordPositionsHistory(List<IKeywordInfo> keywordsInfo, SearchEngineType searchEngine, GraphPeriod graphPeriod);

	boolean hasKeywordPositionsHistory(IKeywordInfo keywordInfo, SearchEngineType searchEngine, GraphPeriod graphPeriod);

	XYChartData<Integer> getKeywordPositionsChartData(IKeywordInfo keywordInfo, SearchEngineType searchEngineType, GraphPeriod graphPeriod);

	List<RankDifference> getKeywordPositionsHistory(IKeywordInfo keywordInfo, SearchEngineType searchEngineType, GraphPeriod graphPeriod);
}
