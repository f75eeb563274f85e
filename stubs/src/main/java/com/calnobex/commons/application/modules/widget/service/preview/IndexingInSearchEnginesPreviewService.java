package com.calnobex.commons.application.modules.widget.service.preview;

import com.calnobex.commons.application.modules.widget.service.IndexingInSearchEnginesWidgetService;
import com.calnobex.factors.SearchEngineFactorType;

import java.util.List;

/** Stand-in for the maker's framework: the sample indexed pages a template's preview shows (the same for each search engine). */
public class IndexingInSearchEnginesPreviewService implements IndexingInSearchEnginesWidgetService {
	@Override
	public Long getIndexedPages(SearchEngineFactorType<Long> factor) {
		return 1500L;
	}

	@Override
	public double getIndexedPercent(long pages, List<SearchEngineFactorType<Long>> selectedFactors) {
		long most = 0;
		for (SearchEngineFactorType<Long> factor : selectedFactors) {
			Long indexed = getIndexedPages(factor);
			most = Math.max(most, indexed == null ? 0 : indexed);
		}
		return most == 0 ? 0 : pages * 100.0 / most;
	}
}
