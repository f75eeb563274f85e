package com.calnobex.ranktracker.report.data.widget.data;

import com.calnobex.ranktracker.data.ICompetitor;

import java.util.List;

/** The data of the keyword ranks against competitors widget. */
public interface KeywordRanksCompetitorsWidgetService extends KeywordRanksWidgetService {
	String getProjectShortName();

	List<ICompetitor> getCompetitors();
}
