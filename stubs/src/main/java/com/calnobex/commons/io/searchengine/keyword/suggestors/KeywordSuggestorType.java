package com.calnobex.commons.io.searchengine.keyword.suggestors;

/** Stand-in for the maker's framework: a keyword suggestion source (older API; members added as callers need). */
public class KeywordSuggestorType {
	private final String type;

	public KeywordSuggestorType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}
}
