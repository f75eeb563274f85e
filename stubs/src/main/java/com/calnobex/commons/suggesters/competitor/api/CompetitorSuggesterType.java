package com.calnobex.commons.suggesters.competitor.api;

/** Stand-in for the maker's framework: a competitor suggestion source (the maker's ranked keywords index), named by its id. */
public class CompetitorSuggesterType {
	private final String type;

	public CompetitorSuggesterType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	@Override
	public String toString() {
		return type;
	}
}
