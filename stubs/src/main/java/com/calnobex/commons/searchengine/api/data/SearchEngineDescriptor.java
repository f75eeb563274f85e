package com.calnobex.commons.searchengine.api.data;

/** Stand-in for the maker's framework: what identifies a search engine to a service (its country). */
public class SearchEngineDescriptor {
	private final String countryId;

	public SearchEngineDescriptor(String countryId) {
		this.countryId = countryId;
	}

	public String getCountryId() {
		return countryId;
	}
}
