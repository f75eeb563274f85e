package com.calnobex.commons.application.modules.widget.service.preview;

import com.calnobex.commons.application.modules.widget.service.ExternalDomainFactorsWidgetService;
import com.calnobex.commons.io.searchengine.analyzers.data.AlexaPopularityResult;

/** Stand-in for the maker's framework: the sample domain factors a template's preview shows. */
public class ExternalDomainFactorsPreviewService implements ExternalDomainFactorsWidgetService {
	@Override
	public Integer getBlexDomainRank() {
		return 42;
	}

	@Override
	public Double getDomainStrength() {
		return 6.5;
	}

	/** Domain strength runs from 0 to 10. */
	@Override
	public int getDomainStrengthPercent(Double domainStrength) {
		return (int) Math.round(domainStrength * 10);
	}

	@Override
	public Double getDomainAuthority() {
		return 55.0;
	}

	@Override
	public int getDomainAuthorityPercent(Double domainAuthority) {
		return (int) Math.round(domainAuthority);
	}

	@Override
	public Integer getYandexCY() {
		return 120;
	}

	@Override
	public AlexaPopularityResult getAlexaPopularityResult() {
		return new AlexaPopularityResult("us", 25000, 4000);
	}

	@Override
	public Integer getGooglePR() {
		return 5;
	}

	@Override
	public Long getCompeteRank() {
		return 30000L;
	}

	@Override
	public Long getCompeteTraffic() {
		return 120000L;
	}

	@Override
	public Long getGooglePopularity() {
		return 15000L;
	}
}
