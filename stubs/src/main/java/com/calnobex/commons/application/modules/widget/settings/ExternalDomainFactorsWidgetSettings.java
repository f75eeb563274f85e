package com.calnobex.commons.application.modules.widget.settings;

import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.factors.impl.SearchEngineFactorsListImpl;

/** Stand-in for the maker's framework: settings of the external domain factors widget (the site's analytics figures). */
public class ExternalDomainFactorsWidgetSettings extends FactorListWidgetSettings {
	public ExternalDomainFactorsWidgetSettings() {
		super(WidgetType.COMPETITORS_EXTERNAL_DOMAIN_FACTORS, SearchEngineFactorsListImpl.SESSIONS_ANALYTICS_FACTOR_TYPE, SearchEngineFactorsListImpl.UNIQUE_SESSIONS_ANALYTICS_FACTOR_TYPE, SearchEngineFactorsListImpl.NEW_USERS_ANALYTICS_FACTOR_TYPE);
	}
}
