package com.calnobex.commons.suggesters.keyword.api.settings;

import java.util.List;

/** Stand-in for the maker's framework: the country and language the maker's keyword index is asked for. */
public class SeoPowerSuiteSuggesterSettings implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
	public static final String ANY_COUNTRY_ID = "";
	public static final String[] COUNTRY_IDS = {"us", "gb", "ca", "au", "de", "fr", "es", "it", "nl", "br", "in"};
	public static final SeoPowerSuiteSuggesterSettings DEFAULT = new SeoPowerSuiteSuggesterSettings(ANY_COUNTRY_ID, "en");
	private final String countryId;
	private final String languageId;

	public SeoPowerSuiteSuggesterSettings(String countryId, String languageId) {
		this.countryId = countryId;
		this.languageId = languageId;
	}

	public static List<String> getSupportedLanguageIds() {
		return List.of("en", "de", "fr", "es", "it", "nl", "pt");
	}

	public String getCountryId() {
		return countryId;
	}

	public String getLanguageId() {
		return languageId;
	}
}
