package com.calnobex.commons.application.modules.widget.service.preview;

import com.calnobex.commons.application.modules.widget.util.to.ValuePercent;
import com.calnobex.commons.io.searchengine.searchengines.data.IGoogleAnalyticsSettings;
import com.calnobex.factors.SearchEngineFactorType;

import java.util.List;

/** Stand-in for the maker's framework: the sample social signals a template's preview shows (the same count on each network). */
public class SocialMediaPopularityPreviewService {
	public SocialMediaPopularityPreviewService(IGoogleAnalyticsSettings googleAnalyticsSettings) {
	}

	/** The factor's signals and their share of the signals of the checked factors. */
	public ValuePercent getSocialSignalsValuePercent(SearchEngineFactorType<? extends Number> factor, List<SearchEngineFactorType<? extends Number>> checkedFactors) {
		return new ValuePercent(250, checkedFactors.isEmpty() ? 0 : 100.0 / checkedFactors.size());
	}
}
