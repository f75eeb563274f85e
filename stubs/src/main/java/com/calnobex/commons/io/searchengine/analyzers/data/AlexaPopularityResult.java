package com.calnobex.commons.io.searchengine.analyzers.data;

/** Stand-in for the maker's framework: a site's traffic rank, worldwide and in its main country. */
public class AlexaPopularityResult {
	private final String countryCode;
	private final long globalRank;
	private final long localRank;

	public AlexaPopularityResult(String countryCode, long globalRank, long localRank) {
		this.countryCode = countryCode;
		this.globalRank = globalRank;
		this.localRank = localRank;
	}

	public String getCountryCode() {
		return countryCode;
	}

	public long getGlobalRank() {
		return globalRank;
	}

	public long getLocalRank() {
		return localRank;
	}
}
