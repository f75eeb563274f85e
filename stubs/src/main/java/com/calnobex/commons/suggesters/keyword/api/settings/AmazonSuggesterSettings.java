package com.calnobex.commons.suggesters.keyword.api.settings;

import java.util.List;

/** Stand-in for the maker's framework: the language Amazon autocomplete is asked in. */
public interface AmazonSuggesterSettings {
	List<String> SUPPORTED_LANGUAGES = List.of("en", "de", "fr", "es", "it", "ja");
	AmazonSuggesterSettings DEFAULT = new AmazonSuggesterSettingsImpl("en");

	String getLanguageId();
}
