package com.calnobex.commons.application.modules.factors.data;

import com.calnobex.commons.application.data.WebProject;
import com.calnobex.commons.application.modules.io.searchengine.data.PopularityHistoryMap;
import com.calnobex.commons.application.modules.io.searchengine.data.UseSearchEngineFactorList;
import com.calnobex.commons.io.searchengine.analyzers.SocialNetworkFactorType;
import com.calnobex.commons.io.searchengine.searchengines.data.mozapi.IMozApiKeysSettings;
import com.calnobex.factors.SearchEngineFactorType;
import com.calnobex.factors.impl.SearchEngineFactorsListImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Stand-in for the maker's framework. DEFAULT_DOMAIN_FACTORS: the domain factors a new project checks:
 * the home page's title (read from the page), the backlink domain rank (maker's index), visits (analytics sign-in).
 * An instance: what the project's SEO factors page shows. */
public class SEOFactorsSettings {
	public static final List<SearchEngineFactorType<?>> DEFAULT_DOMAIN_FACTORS = new ArrayList<>(List.of(SearchEngineFactorsListImpl.EXTRA_PAGE_INFO_FACTOR_TYPE,
			SearchEngineFactorsListImpl.BLEX_DOMAIN_RANK, SearchEngineFactorsListImpl.SESSIONS_ANALYTICS_FACTOR_TYPE));
	private final WebProject project;
	private final UseSearchEngineFactorList factorList;

	public SEOFactorsSettings(WebProject project, UseSearchEngineFactorList factorList, PopularityHistoryMap popularityHistoryMap, IMozApiKeysSettings mozApiKeysSettings, File file) {
		this.project = project;
		this.factorList = factorList;
	}

	public boolean needConfigureGoogleAnalyticsSettings() {
		return project.getGoogleAnalyticsSettings() == null;
	}

	/** The most indexed pages of a site: the stand-in measures no indexed pages (see getIndexingFactors). */
	protected long getMaxIndexedPages() {
		return 0;
	}

	/** The stand-in measures no indexed pages: its indexed-pages factor types only name the indexing widget's rows. */
	protected List<SearchEngineFactorType<?>> getIndexingFactors() {
		return List.of();
	}

	@SuppressWarnings("unchecked")
	protected List<SearchEngineFactorType<?>> getSocialMediaPopularityFactors() {
		return (List<SearchEngineFactorType<?>>) (List<?>) factorList.stream().filter(SocialNetworkFactorType.class::isInstance).toList();
	}

	/** The given factor types the project checks. */
	protected List<SearchEngineFactorType<?>> getUsedFactorTypes(List<SearchEngineFactorType<?>> factorTypes) {
		return factorTypes.stream().filter(factorList::contains).toList();
	}
}
