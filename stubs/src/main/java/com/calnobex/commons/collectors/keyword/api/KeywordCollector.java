package com.calnobex.commons.collectors.keyword.api;

import com.calnobex.commons.collectors.keyword.api.data.CollectedKeyword;

import java.io.IOException;
import java.util.List;

/** Stand-in for the maker's framework: a source of search volumes and costs, asked for a batch of keywords. */
public abstract class KeywordCollector {
	private final KeywordCollectorType type;

	protected KeywordCollector(KeywordCollectorType type) {
		this.type = type;
	}

	public KeywordCollectorType getType() {
		return type;
	}

	public abstract List<CollectedKeyword> collect(List<String> keywords) throws IOException;
}
