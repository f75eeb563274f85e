package com.calnobex.commons.suggesters.keyword.api;

import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.suggesters.keyword.api.settings.GoogleSearchConsoleSuggesterSettings;
import com.calnobex.commons.suggesters.keyword.api.settings.SeoPowerSuiteSuggesterSettings;

/** Stand-in for the maker's framework: suggester settings with nothing set; subclasses give what they have. */
public abstract class KeywordSuggesterSettingsAdapter implements KeywordSuggesterSettings {
	public GoogleSearchConsoleSuggesterSettings getGoogleSearchConsoleSettings() {
		return null;
	}

	public SeoPowerSuiteSuggesterSettings getSeoPowerSuiteSuggesterSettings() {
		return null;
	}

	public ServerRequestInfo getServerRequestInfo() {
		return null;
	}

	public TokenHolder getSpsTokenHolder() {
		return null;
	}
}
