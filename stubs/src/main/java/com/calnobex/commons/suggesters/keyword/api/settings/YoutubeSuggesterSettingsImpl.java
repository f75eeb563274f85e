package com.calnobex.commons.suggesters.keyword.api.settings;

/** Stand-in for the maker's framework: plain YouTube autocomplete settings. */
public class YoutubeSuggesterSettingsImpl implements YoutubeSuggesterSettings {
	private final String languageId;

	public YoutubeSuggesterSettingsImpl(String languageId) {
		this.languageId = languageId;
	}

	public String getLanguageId() {
		return languageId;
	}
}
