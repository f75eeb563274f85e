package com.belprime.sps.keyworddifficulty.webapi.v1.model;

import java.util.List;

/** Stand-in for the maker's framework: the keyword difficulty service's top results for one keyword. */
public class KeywordDifficulty {
	private final String keyword;
	private final List<Result> results;

	public KeywordDifficulty(String keyword, List<Result> results) {
		this.keyword = keyword;
		this.results = results;
	}

	public String getKeyword() {
		return keyword;
	}

	public List<Result> getResults() {
		return results;
	}
}
