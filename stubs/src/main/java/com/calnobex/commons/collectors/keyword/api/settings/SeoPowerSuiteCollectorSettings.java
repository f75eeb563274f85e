package com.calnobex.commons.collectors.keyword.api.settings;

/** Stand-in for the maker's framework: the country the maker's keyword index is asked for. */
public interface SeoPowerSuiteCollectorSettings {
	String ANY_COUNTRY_ID = "";
	String[] COUNTRY_IDS = {"us", "gb", "ca", "au", "de", "fr", "es", "it", "nl", "br", "in"};

	String getCountryId();
}
