package com.calnobex.commons.suggesters.keyword.api.data;

/** Stand-in for the maker's framework: one keyword a suggestion source returned. */
public class SuggestedKeyword {
	private final String keyword;

	public SuggestedKeyword(String keyword) {
		this.keyword = keyword;
	}

	public String getKeyword() {
		return keyword;
	}
}
