package com.calnobex.ranktracker.data;

/** A keyword found by a keyword research tool. */
public class FoundSuggestedKeyword {
	private final String keyword;

	public FoundSuggestedKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getKeyword() {
		return keyword;
	}
}
