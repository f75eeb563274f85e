package com.calnobex.commons.searchengine.api;

import com.calnobex.commons.searchengine.api.data.MajorSearchEngineType;

/** Stand-in for the maker's framework: picks engines out of the list. */
@FunctionalInterface
public interface SearchEngineAcceptor {
	SearchEngineAcceptor DIRECT = SearchEngineType::isSupported;
	SearchEngineAcceptor SUPPORTED_DIRECT = SearchEngineType::isSupported;
	SearchEngineAcceptor ACCEPT_DIRECT = DIRECT;
	SearchEngineAcceptor ACCEPT_DIRECT_SUPPORTED = SUPPORTED_DIRECT;
	/** Engines whose result pages give the number of results: all the stand-in's supported engines. */
	SearchEngineAcceptor ACCEPT_HAS_RESULT_COUNT = SearchEngineType::isSupported;
	SearchEngineAcceptor SUPPORTED_DIRECT_GOOGLE = t -> t.isSupported() && t.getMajorType() == MajorSearchEngineType.GOOGLE;
	SearchEngineAcceptor SUPPORTED_DIRECT_GOOGLE_MOBILE = t -> t.isSupported() && t.getMajorType() == MajorSearchEngineType.GOOGLE_MOBILE;

	boolean accept(SearchEngineType type);

	/** Engines of the country that every acceptor takes. */
	static SearchEngineAcceptor getCountryGroupedAcceptor(com.calnobex.commons.localization.stringkey.Country country, SearchEngineAcceptor... acceptors) {
		return getCountryGroupedAcceptor(country.getCountryID(), acceptors);
	}

	static SearchEngineAcceptor getCountryGroupedAcceptor(String countryId, SearchEngineAcceptor... acceptors) {
		return t -> t.getCountryId().equalsIgnoreCase(countryId) && java.util.Arrays.stream(acceptors).allMatch(a -> a.accept(t));
	}
}
