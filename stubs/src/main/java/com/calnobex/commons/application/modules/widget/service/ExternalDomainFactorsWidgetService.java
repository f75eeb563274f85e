package com.calnobex.commons.application.modules.widget.service;

import com.calnobex.commons.io.searchengine.analyzers.data.AlexaPopularityResult;

/** Stand-in for the maker's framework: the project site's domain factors the external domain factors widget shows (null = not checked). */
public interface ExternalDomainFactorsWidgetService {
	Integer getBlexDomainRank();

	Double getDomainStrength();

	int getDomainStrengthPercent(Double domainStrength);

	Double getDomainAuthority();

	int getDomainAuthorityPercent(Double domainAuthority);

	Integer getYandexCY();

	AlexaPopularityResult getAlexaPopularityResult();

	Integer getGooglePR();

	Long getGooglePopularity();

	Long getCompeteTraffic();

	Long getCompeteRank();
}
