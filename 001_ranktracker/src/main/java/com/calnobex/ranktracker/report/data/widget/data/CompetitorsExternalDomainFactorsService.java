/*
 * Joins the common external domain factors service with the competitors service of
 * CompetitorsPartBuilder and adds eight per-competitor getters. Each figure has its own wrapper
 * type: Double for strength and authority, Integer for getGooglePR and getYandexCY, and Long for
 * the rank, traffic and popularity counts. The Alexa figure comes as a whole AlexaPopularityResult
 * object.
 */
package com.calnobex.ranktracker.report.data.widget.data;

import com.calnobex.commons.application.modules.widget.service.ExternalDomainFactorsWidgetService;
import com.calnobex.commons.io.searchengine.analyzers.data.AlexaPopularityResult;
import com.calnobex.ranktracker.data.ICompetitor;
import com.calnobex.ranktracker.report.util.CompetitorsPartBuilder;

/** The domain factors of the project's and its competitors' sites (null = not checked). */
public interface CompetitorsExternalDomainFactorsService<C extends ICompetitor> extends ExternalDomainFactorsWidgetService, CompetitorsPartBuilder.CompetitorsService<C> {
	Double getDomainStrength(C competitor);

	Integer getGooglePR(C competitor);

	Double getDomainAuthority(C competitor);

	AlexaPopularityResult getAlexaPopularityResult(C competitor);

	Long getCompeteRank(C competitor);

	Long getCompeteTraffic(C competitor);

	Long getGooglePopularity(C competitor);

	Integer getYandexCY(C competitor);
}
