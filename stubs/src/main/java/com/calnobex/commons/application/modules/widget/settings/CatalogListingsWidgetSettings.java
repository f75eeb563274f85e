package com.calnobex.commons.application.modules.widget.settings;

import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.factors.impl.SearchEngineFactorsListImpl;

/** Stand-in for the maker's framework: settings of the catalog listings widget (the catalogs the site may be listed in). */
public class CatalogListingsWidgetSettings extends FactorListWidgetSettings {
	public CatalogListingsWidgetSettings() {
		super(WidgetType.COMPETITORS_CATALOG_LISTINGS, SearchEngineFactorsListImpl.DMOZ_LISTING, SearchEngineFactorsListImpl.YAHOO_DIRECTORY_LISTING);
	}
}
