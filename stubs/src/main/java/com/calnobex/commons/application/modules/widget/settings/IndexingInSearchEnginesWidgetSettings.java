package com.calnobex.commons.application.modules.widget.settings;

import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.factors.impl.SearchEngineFactorsListImpl;

/** Stand-in for the maker's framework: settings of the indexing in search engines widget (the search engines whose indexed pages of the site are shown). */
public class IndexingInSearchEnginesWidgetSettings extends FactorListWidgetSettings {
	public IndexingInSearchEnginesWidgetSettings() {
		super(WidgetType.COMPETITORS_INDEXING_IN_SEARCH_ENGINES, SearchEngineFactorsListImpl.GOOGLE_INDEXED_PAGES, SearchEngineFactorsListImpl.BING_INDEXED_PAGES);
	}
}
