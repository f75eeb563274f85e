package com.calnobex.commons.io.searchengine;

import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.data.MajorSearchEngineType;

/**
 * Stand-in for the maker's framework: the share of a country's searches each engine family gets (no
 * per-country figures here, so every country has the same shares).
 */
public final class SearchEngineWeight {
	private SearchEngineWeight() {
	}

	public static double getSearchEngineWeight(SearchEngineType type) {
		return weight(type.getMajorType());
	}

	public static double getGoogleWeight(String countryId) {
		return weight(MajorSearchEngineType.GOOGLE);
	}

	private static double weight(MajorSearchEngineType type) {
		return switch (type) {
			case GOOGLE -> 0.6;
			case GOOGLE_MOBILE -> 0.3;
			case BING -> 0.06;
			case YAHOO -> 0.04;
		};
	}
}
