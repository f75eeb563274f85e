package com.calnobex.commons.application.modules.factors.data;

import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.factors.impl.SearchEngineFactorsListImpl;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the maker's framework. DEFAULT_DOMAIN_FACTORS: the domain factors a new project checks:
 * the home page's title (read from the page), the backlink domain rank (maker's index), visits (analytics sign-in). */
public class SEOFactorsSettings {
	public static final List<SearchEngineFactorType<?>> DEFAULT_DOMAIN_FACTORS = new ArrayList<>(List.of(SearchEngineFactorsListImpl.EXTRA_PAGE_INFO_FACTOR_TYPE,
			SearchEngineFactorsListImpl.BLEX_DOMAIN_RANK, SearchEngineFactorsListImpl.SESSIONS_ANALYTICS_FACTOR_TYPE));
}
