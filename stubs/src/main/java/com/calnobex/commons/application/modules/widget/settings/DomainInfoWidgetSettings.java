package com.calnobex.commons.application.modules.widget.settings;

import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.factors.SearchEngineFactorType;

import java.util.Date;

/** Stand-in for the maker's framework: settings of the domain info widget (which of the site's country, IP address and age rows are shown). */
public class DomainInfoWidgetSettings extends FactorListWidgetSettings {
	public static final SearchEngineFactorType<String> COUNTRY = new SearchEngineFactorType<>("country", null);
	public static final SearchEngineFactorType<String> IP = new SearchEngineFactorType<>("ip", null);
	public static final SearchEngineFactorType<Date> AGE = new SearchEngineFactorType<>("age", null);

	public DomainInfoWidgetSettings() {
		super(WidgetType.COMPETITORS_DOMAIN_INFO, COUNTRY, IP, AGE);
	}
}
