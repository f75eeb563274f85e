package com.calnobex.commons.application.modules.widget.settings;

import com.calnobex.commons.application.modules.widget.core.WidgetType;

/** Stand-in for the maker's framework: settings of the indexing in search engines widget (no indexing factor is measured by the stand-in). */
public class IndexingInSearchEnginesWidgetSettings extends FactorListWidgetSettings {
	public IndexingInSearchEnginesWidgetSettings() {
		super(WidgetType.COMPETITORS_INDEXING_IN_SEARCH_ENGINES);
	}
}
