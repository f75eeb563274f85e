package com.calnobex.ranktracker.report.data.widget.data;

import com.calnobex.commons.application.modules.widget.service.IndexingInSearchEnginesWidgetService;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.ranktracker.data.ICompetitor;

import java.util.List;

/** The pages of the project's and its competitors' sites each search engine indexed (null = not checked). */
public interface CompetitorsIndexingInSearchEnginesService<C extends ICompetitor> extends IndexingInSearchEnginesWidgetService {
	List<C> getCompetitors();

	Long getIndexedPages(SearchEngineFactorType<Long> factor, C competitor);

	/** The pages as a share (0-100) of the most pages the chosen search engines indexed, the competitors' sites counted when asked. */
	double getIndexedPercent(long pages, List<SearchEngineFactorType<Long>> selectedFactors, boolean withCompetitors);
}
