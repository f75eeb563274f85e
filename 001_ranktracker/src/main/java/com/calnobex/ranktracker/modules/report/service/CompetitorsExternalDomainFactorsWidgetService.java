/*
 * Adds per-competitor getters for the domain factors to the shared domain factor widget service,
 * and joins it with CompetitorsPartBuilder's CompetitorsService. One implementation can then
 * answer for the project and for each competitor. Its competitor type is the ICompetitor of the
 * data package, not of data.api.
 */
package com.calnobex.ranktracker.modules.report.service;

import com.calnobex.commons.application.modules.widget.service.ExternalDomainFactorsWidgetService;
import com.calnobex.commons.io.searchengine.analyzers.data.AlexaPopularityResult;
import com.calnobex.ranktracker.data.ICompetitor;
import com.calnobex.ranktracker.report.util.CompetitorsPartBuilder;

/** The domain factors of the project's and its competitors' sites (null = not checked). */
public interface CompetitorsExternalDomainFactorsWidgetService extends ExternalDomainFactorsWidgetService, CompetitorsPartBuilder.CompetitorsService<ICompetitor> {
	Integer getBlexDomainRank(ICompetitor competitor);

	Double getDomainStrength(ICompetitor competitor);

	Double getDomainAuthority(ICompetitor competitor);

	Integer getYandexCY(ICompetitor competitor);

	AlexaPopularityResult getAlexaPopularityResult(ICompetitor competitor);
}
