package com.belprime.sps.keyworddifficulty.webapi.v1.model;

import java.util.List;

/** Stand-in for the maker's framework: the keyword difficulty service's answer, one entry a keyword. */
public class KeywordDifficultyResponse {
	private final List<KeywordDifficulty> results;

	public KeywordDifficultyResponse(List<KeywordDifficulty> results) {
		this.results = results;
	}

	public List<KeywordDifficulty> getResults() {
		return results;
	}
}
