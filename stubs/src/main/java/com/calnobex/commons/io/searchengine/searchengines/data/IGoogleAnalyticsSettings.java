package com.calnobex.commons.io.searchengine.searchengines.data;

/** Stand-in for the maker's framework: a project's link to its analytics account. */
public interface IGoogleAnalyticsSettings {
	/** The token of the connected account; null when none is connected. */
	String getAccessToken();
}
