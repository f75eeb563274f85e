package com.calnobex.commons.application.modules.widget.widget;

import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.service.CatalogListingsWidgetService;
import com.calnobex.commons.application.modules.widget.settings.CatalogListingsWidgetSettings;
import com.calnobex.factors.SearchEngineFactorType;

/** Stand-in for the maker's framework: whether the project's site is listed in each catalog the settings choose, one row each. */
public class CatalogListingsWidget<S extends CatalogListingsWidgetSettings> extends FactorListWidget<S> {
	private final CatalogListingsWidgetService service;

	public CatalogListingsWidget(ReportWidgetLocalizer localizer, CatalogListingsWidgetService service) {
		super(localizer);
		this.service = service;
	}

	@Override
	@SuppressWarnings("unchecked")
	protected void appendContent(StringBuilder sb, S settings, ResourceProvider resourceProvider) {
		for (SearchEngineFactorType<?> factor : settings.getFactors()) {
			SearchEngineFactorType<Boolean> type = (SearchEngineFactorType<Boolean>) factor;
			appendFactor(sb, settings, type, resourceProvider, Boolean.TRUE.equals(service.isCatalogListing(type)));
		}
	}

	/** The catalog's row: a yes or no mark, or no data when not checked. */
	protected void appendFactor(StringBuilder sb, S settings, SearchEngineFactorType<Boolean> type, ResourceProvider resourceProvider, boolean listed) {
		appendRow(sb, getLocalizer().getCommonString("widget.catalogListings." + type.getType() + ".text"), service.isCatalogListing(type) == null ? getHtmlNoData()
				: "<img alt=\"\" src=\"" + resourceProvider.getPath(listed ? "images/yes.png" : "images/no.png") + "\">\n");
	}
}
