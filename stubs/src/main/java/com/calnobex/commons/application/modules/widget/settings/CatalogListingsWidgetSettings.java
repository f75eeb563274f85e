package com.calnobex.commons.application.modules.widget.settings;

import com.calnobex.commons.application.modules.widget.core.WidgetType;

/** Stand-in for the maker's framework: settings of the catalog listings widget (no listing factor is measured by the stand-in). */
public class CatalogListingsWidgetSettings extends FactorListWidgetSettings {
	public CatalogListingsWidgetSettings() {
		super(WidgetType.COMPETITORS_CATALOG_LISTINGS);
	}
}
