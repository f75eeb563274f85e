package com.calnobex.commons.io.searchengine.analyzers.data;

/** Stand-in for the maker's framework: a site's traffic rank, worldwide and in its main country. */
public class AlexaPopularityResult {
	private final String countryCode;
	private final int globalRank;
	private final int localRank;

	public AlexaPopularityResult(String countryCode, int globalRank, int localRank) {
		this.countryCode = countryCode;
		this.globalRank = globalRank;
		this.localRank = localRank;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public int getGlobalRank() {
		return globalRank;
	}

	public int getLocalRank() {
		return localRank;
	}
}
