package com.calnobex.commons.collectors.keyword.api;

/** Stand-in for the maker's framework: a source of search volumes and costs (Google Ads, the maker's keyword index), named by its id. */
public class KeywordCollectorType {
	private final String type;

	public KeywordCollectorType(String type) {
		this.type = type;
	}

	public String getType() {
		return type;
	}

	/** Visits a page ranking first can expect from the monthly search volume. */
	public static long getEstimatedVisits(long searchVolume) {
		return SeoPowerSuiteCollectorType.getEstimatedVisits(searchVolume);
	}
}
