package com.belprime.sps.keyworddifficulty.webapi.v1.model;

import java.util.List;

/** Stand-in for the maker's framework: a request to the maker's keyword difficulty service. */
public class KeywordDifficultyRequest {
	private final String searchEngine;
	private final String region;
	private final List<String> keywords;

	public KeywordDifficultyRequest(String searchEngine, String region, List<String> keywords) {
		this.searchEngine = searchEngine;
		this.region = region;
		this.keywords = keywords;
	}
}
