package com.calnobex.commons.application.modules.widget.service.preview;

import com.calnobex.commons.application.modules.widget.service.CatalogListingsWidgetService;
import com.calnobex.factors.SearchEngineFactorType;

/** Stand-in for the maker's framework: the sample catalog listings a template's preview shows (listed everywhere). */
public class CatalogListingsPreviewService implements CatalogListingsWidgetService {
	@Override
	public Boolean isCatalogListing(SearchEngineFactorType<Boolean> factorType) {
		return Boolean.TRUE;
	}
}
