package com.calnobex.commons.suggesters.keyword.api.settings;

import java.util.List;

/** Stand-in for the maker's framework: the language YouTube autocomplete is asked in. */
public interface YoutubeSuggesterSettings {
	List<String> LANGUAGE_IDS = List.of("en", "de", "fr", "es", "it", "pt", "ru", "ja");
	YoutubeSuggesterSettings DEFAULT = new YoutubeSuggesterSettingsImpl("en");

	String getLanguageId();
}
