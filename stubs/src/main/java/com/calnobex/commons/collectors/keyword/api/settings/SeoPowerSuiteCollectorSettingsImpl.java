package com.calnobex.commons.collectors.keyword.api.settings;

/** Stand-in for the maker's framework: plain settings of the maker's keyword index. */
public class SeoPowerSuiteCollectorSettingsImpl implements SeoPowerSuiteCollectorSettings {
	private final String countryId;

	public SeoPowerSuiteCollectorSettingsImpl(String countryId) {
		this.countryId = countryId;
	}

	public String getCountryId() {
		return countryId;
	}
}
