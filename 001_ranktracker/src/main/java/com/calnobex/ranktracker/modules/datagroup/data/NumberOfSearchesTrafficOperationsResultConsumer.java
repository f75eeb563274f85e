/*
 * Copies collected search volumes onto the matching traffic infos of every engine, matching
 * keywords by exact query text.
 */
package com.calnobex.ranktracker.modules.datagroup.data;

import com.calnobex.commons.collectors.keyword.api.data.CollectedKeyword;
import com.calnobex.commons.searchengine.api.SearchEngineType;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/** Gives the keywords, on every engine, the search volumes collected for their queries. */
public class NumberOfSearchesTrafficOperationsResultConsumer implements Consumer<List<CollectedKeyword>> {
	private final Map<SearchEngineType, List<KeywordTrafficInfo>> keywordsBySearchEngine;

	public NumberOfSearchesTrafficOperationsResultConsumer(Map<SearchEngineType, List<KeywordTrafficInfo>> keywordsBySearchEngine) {
		this.keywordsBySearchEngine = keywordsBySearchEngine;
	}

	@Override
	public void accept(List<CollectedKeyword> collectedKeywords) {
		for (CollectedKeyword collected : collectedKeywords) {
			// Every info whose keyword equals the collected one is updated. Keywords absent from
			// the collected list keep their previous volume, and an info shared by several engines
			// is simply set again.
			keywordsBySearchEngine.values().forEach(keywords -> keywords.stream().filter(k -> k.getKeyword().equals(collected.getKeyword()))
					.forEach(k -> k.setSearchVolume(collected.getSearchVolume())));
		}
	}
}
