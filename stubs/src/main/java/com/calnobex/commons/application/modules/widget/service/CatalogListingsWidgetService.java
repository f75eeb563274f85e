package com.calnobex.commons.application.modules.widget.service;

import com.calnobex.factors.SearchEngineFactorType;

/** Stand-in for the maker's framework: whether the project's site is listed in each catalog (null = not checked). */
public interface CatalogListingsWidgetService {
	Boolean isCatalogListing(SearchEngineFactorType<Boolean> factorType);
}
