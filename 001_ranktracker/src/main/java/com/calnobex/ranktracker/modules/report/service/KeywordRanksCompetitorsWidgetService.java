/*
 * Adds to RankTrackerWidgetService the project's competitors and, for one search engine, the rank
 * comparison views produced under a table view context.
 */
package com.calnobex.ranktracker.modules.report.service;

import com.calnobex.commons.application.modules.widget.settings.WidgetTableViewContext;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.api.ICompetitor;
import com.calnobex.ranktracker.modules.report.service.to.IRankByCompView;

import java.util.List;

/** The data of the keyword ranks against competitors widget. */
public interface KeywordRanksCompetitorsWidgetService extends RankTrackerWidgetService {
	List<ICompetitor> getCompetitors();

	List<IRankByCompView> getRankByCompView(WidgetTableViewContext context, SearchEngineType searchEngineType);
}
