/*
 * Collects search volumes for a list of keywords. The constructor builds one keyword collector,
 * splits the keywords into batches and adds one GetSearchVolumeOperation per batch as a
 * sub-operation of this concurrent composite. Each batch appends its collected keywords to one
 * shared synchronized list and reports through the caller's consumer. Read getCollectedKeywords
 * once the composite has finished, since batches keep appending while they run.
 */
package com.calnobex.ranktracker.controllers.update;

import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.collectors.keyword.api.KeywordCollector;
import com.calnobex.commons.collectors.keyword.api.KeywordCollectorList;
import com.calnobex.commons.collectors.keyword.api.KeywordCollectorType;
import com.calnobex.commons.collectors.keyword.api.data.CollectedKeyword;
import com.calnobex.commons.collectors.keyword.api.settings.KeywordCollectorsSettings;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.CaptchaSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.ranktracker.util.GetSearchVolumeOperation;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;

/**
 * Collects search volumes for the keywords in batches that run side by side. Every batch's answer
 * is kept for getCollectedKeywords, and each finished batch reports its size to the consumer.
 */
public class GetSearchVolumeCompositeOperation extends ConcurrentCompositeOperation {

	/**
	 * The batch size: for example, 250 keywords become batches of 100, 100 and 50, giving three
	 * sub-operations.
	 */
	private static final int KEYWORDS_PER_REQUEST = 100;

	/**
	 * The list is synchronized because several batches add to it at once. Code that iterates it
	 * while batches are still running must synchronize on the list itself.
	 */
	private final List<CollectedKeyword> collectedKeywords = Collections.synchronizedList(new ArrayList<>());

	public GetSearchVolumeCompositeOperation(IProxifiedConnectionSettings connectionSettings, LivePlanProvider livePlanProvider,
			CaptchaSettings captchaSettings, SearchEngineManager searchEngineManager, KeywordCollectorsSettings keywordCollectorsSettings,
			KeywordCollectorType keywordCollectorType, List<String> keywords, Consumer<Integer> completeConsumer) {
		super(new RankTrackerStringKey("operation.getSearchNums.name"));
		// One collector, built from the given type and settings, is shared by every batch.
		KeywordCollector keywordCollector = KeywordCollectorList.getKeywordCollector(keywordCollectorType, keywordCollectorsSettings);
		// Lists.partition gives views over the caller's list rather than copies. An empty keyword
		// list creates no sub-operations.
		for (List<String> batch : Lists.partition(keywords, KEYWORDS_PER_REQUEST)) {
			addSubOperation(new GetSearchVolumeOperation(connectionSettings, livePlanProvider, captchaSettings, keywordCollector,
					searchEngineManager, batch, completeConsumer, collectedKeywords::addAll));
		}
	}

	/**
	 * This returns the live shared list, not a copy. Its order follows when each batch reported,
	 * not the order of the input keywords.
	 */
	public List<CollectedKeyword> getCollectedKeywords() {
		return collectedKeywords;
	}
}
