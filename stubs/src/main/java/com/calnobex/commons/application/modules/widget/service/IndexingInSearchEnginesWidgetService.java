package com.calnobex.commons.application.modules.widget.service;

import com.calnobex.factors.SearchEngineFactorType;

import java.util.List;

/** Stand-in for the maker's framework: the project site's pages indexed by each search engine (null = not checked). */
public interface IndexingInSearchEnginesWidgetService {
	Long getIndexedPages(SearchEngineFactorType<Long> factor);

	/** The pages as a share (0-100) of the most pages indexed by the chosen search engines. */
	double getIndexedPercent(long pages, List<SearchEngineFactorType<Long>> selectedFactors);
}
