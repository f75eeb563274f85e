/*
 * Builds position analyzers from settings and providers fixed at construction.
 * createPositionAnalyzer looks up the AnalyzerMethod for the requested type and hands it the
 * shared tracking and search engine settings, the result provider, the keyword and engine type,
 * plus the domains the domain provider returns for that pair.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.modules.io.searchengine.util.SearchEngineResultProvider;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.data.ISearchEngineSettings;
import com.calnobex.ranktracker.data.api.IKeywordTrackingSettings;
import com.calnobex.ranktracker.data.util.AnalyzerMethodType;

public class PositionAnalyzerFactoryImpl implements PositionAnalyzerFactory {
	private final IKeywordTrackingSettings keywordTrackingSettings;
	private final ISearchEngineSettings searchEngineSettings;
	private final SearchEngineResultProvider searchEngineResultProvider;
	private final PositionAnalyzerDomainsProvider domainInfoProvider;

	public PositionAnalyzerFactoryImpl(IKeywordTrackingSettings keywordTrackingSettings, ISearchEngineSettings searchEngineSettings,
									   PositionAnalyzerDomainsProvider domainInfoProvider,
									   SearchEngineResultProvider searchEngineResultProvider) {
		this.domainInfoProvider = domainInfoProvider;
		this.keywordTrackingSettings = keywordTrackingSettings;
		this.searchEngineSettings = searchEngineSettings;
		this.searchEngineResultProvider = searchEngineResultProvider;
	}

	@Override
	public PositionAnalyzer createPositionAnalyzer(AnalyzerMethodType type, String keyword, SearchEngineType searchEngineType) {
		// Domains are fetched anew on every call, so each analyzer sees the provider's current
		// domains for that keyword and engine.
		return AnalyzerMethod.getAnalyzedMethod(type).getPositionAnalyzer(
				keywordTrackingSettings,
				searchEngineSettings,
				searchEngineResultProvider,
				keyword, searchEngineType,
				domainInfoProvider.getDomains(keyword, searchEngineType));

	}
}
