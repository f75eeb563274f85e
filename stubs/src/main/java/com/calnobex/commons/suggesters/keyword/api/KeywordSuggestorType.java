package com.calnobex.commons.suggesters.keyword.api;

/** Stand-in for the maker's framework: a keyword suggestion source, named by its id. */
public class KeywordSuggestorType {
	private final String type;
	private final boolean returnKeywordDifficultyData;
	private final boolean returnSeoPpcData;

	public KeywordSuggestorType(String type, boolean returnKeywordDifficultyData, boolean returnSeoPpcData) {
		this.type = type;
		this.returnKeywordDifficultyData = returnKeywordDifficultyData;
		this.returnSeoPpcData = returnSeoPpcData;
	}

	public String getType() {
		return type;
	}

	public boolean isReturnKeywordDifficultyData() {
		return returnKeywordDifficultyData;
	}

	public boolean isReturnSeoPpcData() {
		return returnSeoPpcData;
	}

	@Override
	public String toString() {
		return type;
	}
}
