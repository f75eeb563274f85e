/*
 * Splits seed keywords into batches sized by the suggester, runs one SuggestKeywordOperation per
 * batch inside this concurrent composite, and merges their results. When a batch finishes, its
 * keywords go into a map keyed by lower-cased keyword, where the first arrival wins and calls the
 * increaseFoundedKeywords hook, and its summary is stored.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.CaptchaSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggesterSettings;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestor;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorList;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorType;
import com.calnobex.commons.suggesters.keyword.api.data.KeywordSuggesterSummary;
import com.calnobex.commons.suggesters.keyword.api.data.SuggestedKeyword;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

public class SuggestKeywordsCompositeOperation extends ConcurrentCompositeOperation {
	/**
	 * A ConcurrentHashMap lets batches that finish at the same time merge without extra locking;
	 * keys are lower-cased keywords.
	 */
	private final Map<String, SuggestedKeyword> suggestedKeywords = new ConcurrentHashMap<>();
	/**
	 * Each finishing batch overwrites this field, so it holds the summary of whichever batch
	 * finished last, not a merge of all of them.
	 */
	private KeywordSuggesterSummary suggesterSummary = KeywordSuggesterSummary.EMPTY;

	public SuggestKeywordsCompositeOperation(IProxifiedConnectionSettings connectionSettings,
											 LivePlanProvider livePlanProvider,
											 CaptchaSettings captchaSettings,
											 SearchEngineManager searchEngineManager,
											 KeywordSuggestorType keywordSuggestorType,
											 KeywordSuggesterSettings keywordSuggesterSettings,
											 List<String> negativeKeywords,
											 List<String> excludeKeywords,
											 List<String> keywords) {
		super(new RankTrackerStringKey("operation.suggestKeywords.name"));
		KeywordSuggestor<SuggestedKeyword> keywordSuggestor = KeywordSuggestorList.getInstance()
				.getKeywordSuggestor(keywordSuggestorType, keywordSuggesterSettings, searchEngineManager);

		// split keywords into batches sized for a single suggester request
		List<String> perRequestKeywords = new ArrayList<>();
		// A batch closes when the suggester reports enough keywords or at the last seed; for
		// example, if it reports enough at three, seven seeds give batches of 3, 3 and 1. An empty
		// seed list adds no sub-operations.
		for (int i = 0; i < keywords.size(); i++) {
			perRequestKeywords.add(keywords.get(i).trim());

			if (keywordSuggestor.isEnoughKeywords(perRequestKeywords) ||
					i == keywords.size() - 1) {
				addSubOperation(new SuggestKeywordOperation(connectionSettings,
						livePlanProvider,
						captchaSettings,
						searchEngineManager,
						keywordSuggestor,
						negativeKeywords,
						excludeKeywords,
						perRequestKeywords) {
					@Override
					protected void operationFinished() {
						acceptSuggestedKeywords(getSuggestedKeywords());
						acceptSuggesterSummary(getSuggesterSummary());
					}
				});
				// A new list is started because the previous one now belongs to the operation just
				// added.
				perRequestKeywords = new ArrayList<>();
			}
		}
	}

	private void acceptSuggestedKeywords(Collection<SuggestedKeyword> foundSuggestedKeywords) {
		for (SuggestedKeyword suggestedKeyword : foundSuggestedKeywords) {
			// putIfAbsent returns null only for a new key, so "Shoes" from one batch and "shoes"
			// from another are counted once and the first one is kept.
			if (this.suggestedKeywords.putIfAbsent(suggestedKeyword.getKeyword().toLowerCase(), suggestedKeyword) == null) {
				increaseFoundedKeywords();
			}
		}
	}

	private void acceptSuggesterSummary(KeywordSuggesterSummary suggesterSummary) {
		this.suggesterSummary = suggesterSummary;
	}

	/**
	 * No-op hook, called once for each newly merged distinct keyword; subclasses override it to
	 * count keywords.
	 */
	protected void increaseFoundedKeywords(){

	}

	public List<SuggestedKeyword> getSuggestedKeywords() {
		// Returns a new copy on each call; the order follows the map and is not the order of
		// arrival.
		return new ArrayList<>(suggestedKeywords.values());
	}

	@NotNull
	public KeywordSuggesterSummary getSuggesterSummary() {
		return suggesterSummary;
	}
}
