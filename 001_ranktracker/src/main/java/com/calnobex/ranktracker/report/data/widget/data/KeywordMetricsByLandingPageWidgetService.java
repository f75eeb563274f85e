package com.calnobex.ranktracker.report.data.widget.data;

import com.calnobex.ranktracker.data.ILandingPage;

import java.util.List;

/** The data of the keyword metrics by landing page widget: the landing pages, their expected visits and their keywords. */
public interface KeywordMetricsByLandingPageWidgetService extends KeywordRanksWidgetService {
	List<ILandingPage> getLandingPages();

	Long getExpectedVisits(ILandingPage landingPage);

	List<? extends IKeywordRank> getKeywords(ILandingPage landingPage);
}
