package com.calnobex.commons.suggesters.keyword.api;

import com.calnobex.commons.suggesters.keyword.api.data.SuggestedKeyword;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the maker's framework: a keyword suggestion source, asked one keyword at a time. */
public abstract class KeywordSuggestor<T extends SuggestedKeyword> {
	private final KeywordSuggestorType type;

	protected KeywordSuggestor(KeywordSuggestorType type) {
		this.type = type;
	}

	public KeywordSuggestorType getType() {
		return type;
	}

	/** One request takes one keyword. */
	public boolean isEnoughKeywords(List<String> keywords) {
		return !keywords.isEmpty();
	}

	public abstract List<T> suggest(String keyword) throws IOException;

	/** One request: the keywords of a batch, answered one after another. */
	public List<T> suggest(List<String> keywords) throws IOException {
		List<T> out = new ArrayList<>();
		for (String keyword : keywords)
			out.addAll(suggest(keyword));
		return out;
	}
}
