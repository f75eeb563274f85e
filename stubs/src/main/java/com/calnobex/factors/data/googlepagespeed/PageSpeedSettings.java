package com.calnobex.factors.data.googlepagespeed;

/** Stand-in for the maker's framework: the PageSpeed API key settings of a project (whether to ask for a key when none is set). */
public class PageSpeedSettings {
	private final String type;
	private final String apiKey;
	private final boolean askApiKey;

	public PageSpeedSettings(String type, String apiKey, boolean askApiKey) {
		this.type = type;
		this.apiKey = apiKey;
		this.askApiKey = askApiKey;
	}

	public String getType() {
		return type;
	}

	public String getApiKey() {
		return apiKey;
	}

	public boolean getAskApiKey() {
		return askApiKey;
	}
}
