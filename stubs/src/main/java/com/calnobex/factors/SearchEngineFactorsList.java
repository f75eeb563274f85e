package com.calnobex.factors;

import com.calnobex.factors.impl.SearchEngineFactorsListImpl;

/** Stand-in for the maker's framework: factor types by name (the same objects as in SearchEngineFactorsListImpl). */
public interface SearchEngineFactorsList {
	SearchEngineFactorType<Integer> BLEX_DOMAIN_RANK = SearchEngineFactorsListImpl.BLEX_DOMAIN_RANK;
	SearchEngineFactorType<Integer> BLEX_PAGE_RANK = SearchEngineFactorsListImpl.BLEX_PAGE_RANK;
	SearchEngineFactorType<String> EXTRA_PAGE_INFO_FACTOR_TYPE = SearchEngineFactorsListImpl.EXTRA_PAGE_INFO_FACTOR_TYPE;
	SearchEngineFactorType<Integer> DOMAIN_GOOGLE_PR = SearchEngineFactorsListImpl.DOMAIN_GOOGLE_PR;
	SearchEngineFactorType<Integer> MOZ_AUTHORITY_FACTOR_TYPE = SearchEngineFactorsListImpl.MOZ_AUTHORITY_FACTOR_TYPE;
	SearchEngineFactorType<Long> BACKLINKS_TOTAL = SearchEngineFactorsListImpl.BACKLINKS_TOTAL;
	SearchEngineFactorType<Long> DOFOLLOW_BACKLINKS = SearchEngineFactorsListImpl.DOFOLLOW_BACKLINKS;
}
