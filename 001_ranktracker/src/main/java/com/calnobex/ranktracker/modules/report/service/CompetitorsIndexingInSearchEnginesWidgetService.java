package com.calnobex.ranktracker.modules.report.service;

import com.calnobex.commons.application.modules.widget.service.IndexingInSearchEnginesWidgetService;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.ranktracker.data.ICompetitor;
import com.calnobex.ranktracker.report.util.CompetitorsPartBuilder;

import java.util.List;

/** The pages of the project's and its competitors' sites each search engine indexed (null = not checked). */
public interface CompetitorsIndexingInSearchEnginesWidgetService<C extends ICompetitor> extends IndexingInSearchEnginesWidgetService, CompetitorsPartBuilder.CompetitorsService<C> {
	Long getIndexedPages(SearchEngineFactorType<Long> factor, C competitor);

	/** The pages as a share (0-100) of the most pages the chosen search engines indexed, the competitors' sites counted when shown. */
	double getIndexedPercent(long pages, List<SearchEngineFactorType<Long>> selectedFactors, boolean withCompetitors);
}
