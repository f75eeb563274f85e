package com.calnobex.commons.application.modules.widget.settings;

import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.factors.impl.SearchEngineFactorsListImpl;

/** Stand-in for the maker's framework: settings of the domain info widget (the title read from the home page). */
public class DomainInfoWidgetSettings extends FactorListWidgetSettings {
	public DomainInfoWidgetSettings() {
		super(WidgetType.COMPETITORS_DOMAIN_INFO, SearchEngineFactorsListImpl.EXTRA_PAGE_INFO_FACTOR_TYPE);
	}
}
