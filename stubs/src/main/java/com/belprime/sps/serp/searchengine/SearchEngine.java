package com.belprime.sps.serp.searchengine;

/** Stand-in for the maker's framework: a search engine as the maker's SERP services name it (type and country). */
public class SearchEngine {
	private final String type;
	private final String country;

	public SearchEngine(String type, String country) {
		this.type = type;
		this.country = country;
	}

	public String getType() {
		return type;
	}

	public String getCountry() {
		return country;
	}
}
