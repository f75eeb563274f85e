package com.calnobex.commons.suggesters.keyword.api.settings;

import com.calnobex.commons.searchengine.api.SearchEngineType;

import java.util.List;

/** Stand-in for the maker's framework: the search engines whose top pages the TF-IDF source reads (the local page index here). */
public class TfIdfSuggesterSettingsImpl {
	public TfIdfSuggesterSettingsImpl(List<SearchEngineType> searchEngines) {
	}
}
