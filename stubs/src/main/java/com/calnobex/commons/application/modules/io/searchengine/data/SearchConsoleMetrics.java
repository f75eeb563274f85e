package com.calnobex.commons.application.modules.io.searchengine.data;

/** Stand-in for the maker's framework: the Search Console metrics, each with its column key. */
public enum SearchConsoleMetrics {
	CLICKS("clicks"), IMPRESSIONS("impressions"), CTR("ctr"), AVG_RANK("avgRank");

	private final String key;

	SearchConsoleMetrics(String key) {
		this.key = key;
	}

	public String getKey() {
		return key;
	}
}
