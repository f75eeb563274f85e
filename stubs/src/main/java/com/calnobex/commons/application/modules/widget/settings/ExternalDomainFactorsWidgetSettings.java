package com.calnobex.commons.application.modules.widget.settings;

import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.factors.impl.SearchEngineFactorsListImpl;

/** Stand-in for the maker's framework: settings of the external domain factors widget (which of the site's domain factor rows are shown). */
public class ExternalDomainFactorsWidgetSettings extends FactorListWidgetSettings {
	public static final SearchEngineFactorType<Double> DOMAIN_STRENGTH = new SearchEngineFactorType<>("domainStrength", null);
	public static final SearchEngineFactorType<Integer> YANDEX_CY = new SearchEngineFactorType<>("yandexCY", null);
	public static final SearchEngineFactorType<Integer> ALEXA = new SearchEngineFactorType<>("alexa", null);
	public static final SearchEngineFactorType<Long> GOOGLE_POPULARITY = new SearchEngineFactorType<>("googlePopularity", null);
	public static final SearchEngineFactorType<Long> COMPETE_TRAFFIC = new SearchEngineFactorType<>("competeTraffic", null);
	public static final SearchEngineFactorType<Long> COMPETE_RANK = new SearchEngineFactorType<>("competeRank", null);

	public ExternalDomainFactorsWidgetSettings() {
		super(WidgetType.COMPETITORS_EXTERNAL_DOMAIN_FACTORS, SearchEngineFactorsListImpl.BLEX_DOMAIN_RANK, DOMAIN_STRENGTH, SearchEngineFactorsListImpl.MOZ_AUTHORITY_FACTOR_TYPE,
				YANDEX_CY, ALEXA, SearchEngineFactorsListImpl.DOMAIN_GOOGLE_PR, GOOGLE_POPULARITY, COMPETE_TRAFFIC, COMPETE_RANK);
	}
}
