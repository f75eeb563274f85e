package com.calnobex.commons.collectors.keyword.api;

/** Stand-in for the maker's framework: the maker's keyword index as a source of search volumes (it refuses an unregistered licence). */
public class SeoPowerSuiteCollectorType {
	/** Visits a page ranking first can expect from the monthly search volume: the usual first-position share, about 30%. */
	public static long getEstimatedVisits(long searchVolume) {
		return Math.round(searchVolume * 0.3);
	}
}
