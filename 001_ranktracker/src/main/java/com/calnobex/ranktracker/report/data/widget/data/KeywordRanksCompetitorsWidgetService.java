package com.calnobex.ranktracker.report.data.widget.data;

/** The data of the keyword ranks against competitors widget. */
public interface KeywordRanksCompetitorsWidgetService extends KeywordRanksWidgetService {
	String getProjectShortName();
}
