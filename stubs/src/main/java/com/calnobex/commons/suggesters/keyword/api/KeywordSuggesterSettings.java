package com.calnobex.commons.suggesters.keyword.api;

import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.suggesters.keyword.api.settings.GoogleSearchConsoleSuggesterSettings;
import com.calnobex.commons.suggesters.keyword.api.settings.SeoPowerSuiteSuggesterSettings;

/** Stand-in for the maker's framework: what the keyword suggestion sources are asked with. */
public interface KeywordSuggesterSettings {
	GoogleSearchConsoleSuggesterSettings getGoogleSearchConsoleSettings();

	SeoPowerSuiteSuggesterSettings getSeoPowerSuiteSuggesterSettings();

	ServerRequestInfo getServerRequestInfo();

	TokenHolder getSpsTokenHolder();
}
