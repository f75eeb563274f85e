package com.calnobex.ranktracker.data;

/** A keyword offered by a keyword suggestion tool. */
public class SuggestedKeyword {
	private final String query;

	public SuggestedKeyword(String query) {
		this.query = query;
	}

	public String getQuery() {
		return query;
	}
}
