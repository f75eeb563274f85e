package com.calnobex.commons.application.modules.io.searchengine.util;

import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.CaptchaSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.utils.IOLogger;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.model.SearchSafetySettings;
import com.calnobex.commons.searchengine.api.SearchEngineProxifier;
import com.calnobex.commons.searchengine.api.SearchEngineQuery;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.SearchResults;
import com.calnobex.commons.searchengine.api.data.ISearchEngineSettings;

import java.io.IOException;

/** Stand-in for the maker's framework: queries the engine directly (the maker's SERP store needs a licence, so it is never used). */
public class CompositeSearchEngineResultProvider implements SearchEngineResultProvider {
	private final IProxifiedConnectionSettings connectionSettings;
	private final SearchEngineManager searchEngineManager;
	private final CaptchaSettings captchaSettings;
	private final ISearchEngineSettings searchEngineSettings;

	public CompositeSearchEngineResultProvider(IProxifiedConnectionSettings connectionSettings, SearchEngineManager searchEngineManager,
			CaptchaSettings captchaSettings, ISearchEngineSettings searchEngineSettings, SearchSafetySettings searchSafetySettings,
			ServerRequestInfo serverRequestInfo, LivePlanProvider livePlanProvider, LimitReachedNotifier limitReachedNotifier,
			TokenHolder tokenHolder) {
		this.connectionSettings = connectionSettings;
		this.searchEngineManager = searchEngineManager;
		this.captchaSettings = captchaSettings;
		this.searchEngineSettings = searchEngineSettings;
	}

	public SearchResults getResults(SearchEngineType type, SearchEngineQuery query, IOLogger logger) throws IOException, InterruptedException {
		return new SearchEngineProxifier(connectionSettings, captchaSettings, searchEngineManager,
				type.createSearchEngine(searchEngineSettings), query, logger).query(logger);
	}

	public boolean isSupportedDefineRequests(SearchEngineType type) {
		return false;
	}
}
