package com.calnobex.commons.suggesters.keyword.api.settings;

/** Stand-in for the maker's framework: the Search Console site suggestions are asked for (no account can be connected here). */
public class GoogleSearchConsoleSuggesterSettings {
	private final String website;

	public GoogleSearchConsoleSuggesterSettings(String website) {
		this.website = website;
	}

	public String getWebsite() {
		return website;
	}
}
