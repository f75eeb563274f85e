package com.calnobex.ranktracker.report.data.widget.data;

import com.calnobex.commons.application.modules.widget.service.CatalogListingsWidgetService;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.ranktracker.data.ICompetitor;
import com.calnobex.ranktracker.report.util.CompetitorsPartBuilder;

/** Whether the project's and competitors' sites are listed in each catalog (null = not checked). */
public interface CompetitorsCatalogListingFactorsService<C extends ICompetitor> extends CatalogListingsWidgetService, CompetitorsPartBuilder.CompetitorsService<C> {
	Boolean isCatalogListing(SearchEngineFactorType<Boolean> factorType, C competitor);
}
