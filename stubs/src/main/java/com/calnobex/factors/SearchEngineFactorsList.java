package com.calnobex.factors;

import com.calnobex.factors.impl.SearchEngineFactorsListImpl;

/** Stand-in for the maker's framework: factor types by name (the same objects as in SearchEngineFactorsListImpl). */
public interface SearchEngineFactorsList {
	SearchEngineFactorType<Integer> BLEX_DOMAIN_RANK = SearchEngineFactorsListImpl.BLEX_DOMAIN_RANK;
	SearchEngineFactorType<Integer> BLEX_PAGE_RANK = SearchEngineFactorsListImpl.BLEX_PAGE_RANK;
	SearchEngineFactorType<String> EXTRA_PAGE_INFO_FACTOR_TYPE = SearchEngineFactorsListImpl.EXTRA_PAGE_INFO_FACTOR_TYPE;
}
