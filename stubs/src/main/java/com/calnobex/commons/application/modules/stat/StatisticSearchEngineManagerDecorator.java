package com.calnobex.commons.application.modules.stat;

import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;

/** Stand-in for the maker's framework: a search-engine manager that would count requests; no statistics are kept. */
public class StatisticSearchEngineManagerDecorator implements SearchEngineManager {
	public StatisticSearchEngineManagerDecorator(SearchEngineManager searchEngineManager, StatisticManager statisticManager) {
	}
}
