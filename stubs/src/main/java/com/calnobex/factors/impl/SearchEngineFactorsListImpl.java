package com.calnobex.factors.impl;

import com.calnobex.factors.SearchEngineFactorType;

/** Stand-in for the maker's framework: the factor types the program names (backlink ranks, page info, analytics traffic), and those its indexing and catalog widgets list. */
public class SearchEngineFactorsListImpl {
	public static final SearchEngineFactorType<Integer> BLEX_DOMAIN_RANK = new SearchEngineFactorType<>("blexDomainRank", null);
	public static final SearchEngineFactorType<Integer> BLEX_PAGE_RANK = new SearchEngineFactorType<>("blexPageRank", null);
	public static final SearchEngineFactorType<String> EXTRA_PAGE_INFO_FACTOR_TYPE = new SearchEngineFactorType<>("extraPageInfo", null);
	public static final SearchEngineFactorType<Long> NEW_USERS_ANALYTICS_FACTOR_TYPE = new SearchEngineFactorType<>("newUsersAnalytics", null);
	public static final SearchEngineFactorType<Double> PAGE_BOUNCE_RATE_FACTOR_TYPE = new SearchEngineFactorType<>("pageBounceRate", null);
	public static final SearchEngineFactorType<Long> SESSIONS_ANALYTICS_FACTOR_TYPE = new SearchEngineFactorType<>("sessionsAnalytics", null);
	public static final SearchEngineFactorType<Long> SESSIONS_BY_CHANNEL_ANALYTICS_FACTOR_TYPE = new SearchEngineFactorType<>("sessionsByChannelAnalytics", null);
	public static final SearchEngineFactorType<Long> SESSIONS_FACTOR_TYPE = new SearchEngineFactorType<>("sessions", null);
	public static final SearchEngineFactorType<Long> SESSIONS_TO_PAGE_FACTOR_TYPE = new SearchEngineFactorType<>("sessionsToPage", null);
	public static final SearchEngineFactorType<Integer> DOMAIN_GOOGLE_PR = new SearchEngineFactorType<>("domainGooglePR", null);
	public static final SearchEngineFactorType<Integer> MOZ_AUTHORITY_FACTOR_TYPE = new SearchEngineFactorType<>("mozAuthority", null);
	public static final SearchEngineFactorType<Long> BACKLINKS_TOTAL = new SearchEngineFactorType<>("backlinksTotal", null);
	public static final SearchEngineFactorType<Long> DOFOLLOW_BACKLINKS = new SearchEngineFactorType<>("dofollowBacklinks", null);
	public static final SearchEngineFactorType<Long> UNIQUE_SESSIONS_ANALYTICS_FACTOR_TYPE = new SearchEngineFactorType<>("uniqueSessionsAnalytics", null);
	public static final SearchEngineFactorType<Long> GOOGLE_INDEXED_PAGES = new SearchEngineFactorType<>("googleIndexedPages", null);
	public static final SearchEngineFactorType<Long> BING_INDEXED_PAGES = new SearchEngineFactorType<>("bingIndexedPages", null);
	public static final SearchEngineFactorType<Boolean> DMOZ_LISTING = new SearchEngineFactorType<>("dmozListing", null);
	public static final SearchEngineFactorType<Boolean> YAHOO_DIRECTORY_LISTING = new SearchEngineFactorType<>("yahooDirectoryListing", null);
}
