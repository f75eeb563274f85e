package com.calnobex.commons.suggesters.keyword.api.settings;

import java.util.List;

/** Stand-in for the maker's framework: the countries and language Google Ads suggestions are asked for. */
public class GoogleAdsSuggesterSettings implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
	private final List<String> countryIds;
	private final String languageId;

	public GoogleAdsSuggesterSettings(List<String> countryIds, String languageId) {
		this.countryIds = countryIds;
		this.languageId = languageId;
	}

	public List<String> getCountryIds() {
		return countryIds;
	}

	public String getLanguageId() {
		return languageId;
	}
}
