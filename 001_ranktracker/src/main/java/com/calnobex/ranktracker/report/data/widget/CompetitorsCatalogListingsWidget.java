/*
 * Adds the competitors' results to the base catalog listings widget, after each catalog factor
 * row. appendFactor lets the base class write the site's own row for the factor first. It then
 * passes a CatalogListingCompetitorPart for the same factor type to a CompetitorsPartBuilder built
 * from the settings and service. The part writes one competitor's cell through append(html,
 * competitor). The static part reaches the widget's service through the package-level getService
 * accessor.
 */
package com.calnobex.ranktracker.report.data.widget;

import com.calnobex.commons.application.modules.widget.core.ReportWidgetLocalizer;
import com.calnobex.commons.application.modules.widget.provider.ResourceProvider;
import com.calnobex.commons.application.modules.widget.widget.CatalogListingsWidget;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.ranktracker.data.ICompetitor;
import com.calnobex.ranktracker.report.data.CompetitorsCatalogListingsWidgetSettings;
import com.calnobex.ranktracker.report.data.widget.data.CompetitorsCatalogListingFactorsService;
import com.calnobex.ranktracker.report.util.CompetitorsPartBuilder;

public class CompetitorsCatalogListingsWidget extends CatalogListingsWidget<CompetitorsCatalogListingsWidgetSettings> {
	/**
	 * Also passed to super; kept here typed as the competitors service so isCatalogListing can be
	 * called.
	 */
	private CompetitorsCatalogListingFactorsService service;

	public CompetitorsCatalogListingsWidget(ReportWidgetLocalizer reportLocalizer, CompetitorsCatalogListingFactorsService service) {
		super(reportLocalizer, service);
		this.service = service;
	}

	@Override
	protected void appendFactor(StringBuilder html, CompetitorsCatalogListingsWidgetSettings widgetSettings, SearchEngineFactorType<Boolean> type, ResourceProvider resources, boolean resultListing) {
		// The base row for this factor is written first, so the competitor cells follow it in the
		// HTML.
		super.appendFactor(html, widgetSettings, type, resources, resultListing);
		new CompetitorsPartBuilder(widgetSettings, service, true).build(html, new CatalogListingCompetitorPart(this,type,resources));
	}

	// Accessor used by the competitor part class
	static CompetitorsCatalogListingFactorsService getService(CompetitorsCatalogListingsWidget widget) {
		return widget.service;
	}

	/** A competitor's yes or no mark for the catalog, or a dash when not checked. */
	private static class CatalogListingCompetitorPart implements CompetitorsPartBuilder.CompetitorPart {
		private final CompetitorsCatalogListingsWidget widget;
		/**
		 * Selects which catalog the service is asked about for each competitor.
		 */
		private final SearchEngineFactorType<Boolean> type;
		private final ResourceProvider resources;

		CatalogListingCompetitorPart(CompetitorsCatalogListingsWidget widget, SearchEngineFactorType<Boolean> type, ResourceProvider resources) {
			this.widget = widget;
			this.type = type;
			this.resources = resources;
		}

		@Override
		@SuppressWarnings("unchecked")
		public void append(StringBuilder html, ICompetitor competitor) {
			// Null is tested first, because the yes/no choice unboxes listed and would throw on
			// null. For true or false, resources.getPath resolves images/yes.png or images/no.png.
			Boolean listed = getService(widget).isCatalogListing(type, competitor);
			html.append("<div class=\"right-full-column\">\n").append(listed == null ? "<span class=\"gray\">-</span>"
					: "<img alt=\"\" src=\"" + resources.getPath(listed ? "images/yes.png" : "images/no.png") + "\">").append("\n</div>\n");
		}
	}
}
