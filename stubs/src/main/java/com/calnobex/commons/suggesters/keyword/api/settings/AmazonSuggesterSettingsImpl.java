package com.calnobex.commons.suggesters.keyword.api.settings;

/** Stand-in for the maker's framework: plain Amazon autocomplete settings. */
public class AmazonSuggesterSettingsImpl implements AmazonSuggesterSettings {
	private final String languageId;

	public AmazonSuggesterSettingsImpl(String languageId) {
		this.languageId = languageId;
	}

	public String getLanguageId() {
		return languageId;
	}
}
