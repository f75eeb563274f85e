/*
 * Runs a keyword research as one concurrent composite operation. A keyword suggestion stage is
 * added first. When that stage finishes with at least one keyword, it adds follow-up
 * sub-operations to this same composite: keyword difficulty, SEO/PPC data and categorization, each
 * skipped when the chosen suggester type already returns that data or no categorizer is given. The
 * first constructor can also add a difficulty update for the project's tracked keywords. Getters
 * delegate to whichever sub-operation produced a result and fall back to empty collections when it
 * was never created, while a shared statistic counts distinct keywords as they arrive.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.modules.io.collectors.CompetitionType;
import com.calnobex.commons.application.modules.io.searchengine.util.SearchEngineResultProvider;
import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.collectors.keyword.api.KeywordCollectorType;
import com.calnobex.commons.collectors.keyword.api.data.CollectedKeyword;
import com.calnobex.commons.collectors.keyword.api.settings.KeywordCollectorsSettings;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.CaptchaSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.modules.concurrent.util.OperationStatisticProvider;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.data.CompetitionQueryType;
import com.calnobex.commons.searchengine.api.data.ISearchEngineSettings;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggesterSettings;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorType;
import com.calnobex.commons.suggesters.keyword.api.data.KeywordSuggesterSummary;
import com.calnobex.commons.suggesters.keyword.api.data.RankingSuggestedKeyword;
import com.calnobex.commons.suggesters.keyword.api.data.SuggestedKeyword;
import com.calnobex.ranktracker.data.api.IKeyword;
import com.calnobex.ranktracker.data.api.IKeywordTrackingSettings;
import com.calnobex.ranktracker.data.util.PageDifficultyDataImpl;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ScanSuggestCompositeOperation extends ConcurrentCompositeOperation implements OperationStatisticProvider {

	/**
	 * Shared with the anonymous suggestion operation below, which increments it once for each
	 * newly merged distinct keyword.
	 */
	private final ScanSuggestCompositeOperationStatistic operationStatistic;
	private final SuggestKeywordsCompositeOperation suggestKeywordsCompositeOperation;

	private final SuggestedKeywordCategorizer<SuggestedKeyword> categorizer;
	/**
	 * This field and the next stay null until the suggestion stage finishes with keywords and the
	 * matching check passes, because they are assigned inside that stage's operationFinished
	 * callback; the getters test them for null.
	 */
	private UpdateKeywordDifficultyIndexCompositeOperation updateKeywordsDifficultyCompositeOperation;
	private UpdateSeoAndPpcCompositeOperation updateSeoAndPpcCompositeOperation;
	/**
	 * Set only by the first constructor, and only on a first research with tracked keywords;
	 * otherwise getPageDifficultyData returns an empty map.
	 */
	private UpdateSerpKeywordsDifficultyForNewProjectCompositeOperation updateTrackedKeywordsDifficultyOperation;

	/** On the first research the project's tracked keywords also get their difficulty from the search results page. */
	public ScanSuggestCompositeOperation(IProxifiedConnectionSettings connectionSettings, LivePlanProvider livePlanProvider,
			IKeywordTrackingSettings keywordTrackingSettings, SearchEngineResultProvider searchEngineResultProvider,
			ServerRequestInfo serverRequestInfo, TokenHolder spsTokenHolder, TokenHolder blexTokenHolder,
			CaptchaSettings captchaSettings, SearchEngineManager searchEngineManager,
			KeywordSuggestorType keywordSuggestorType, KeywordSuggesterSettings keywordSuggesterSettings,
			KeywordCollectorType keywordCollectorType, KeywordCollectorsSettings keywordCollectorsSettings,
			ISearchEngineSettings searchEngineSettings, CompetitionType competitionType,
			CompetitionQueryType competitionQueryType, SearchEngineType competitionSearchEngineType,
			SearchEngineType keywordDifficultySearchEngineType,
			@Nullable SuggestedKeywordCategorizer<SuggestedKeyword> categorizer,
			List<String> negativeKeywords, List<String> excludeKeywords, List<String> keywords,
			List<? extends IKeyword> trackedKeywords, boolean firstKeywordResearch) {
		// Delegating first means the suggestion stage is added as a sub-operation before the
		// tracked-keyword difficulty operation.
		this(connectionSettings, livePlanProvider, captchaSettings, searchEngineManager, keywordSuggestorType, keywordSuggesterSettings,
				keywordCollectorType, keywordCollectorsSettings, searchEngineSettings, competitionType, competitionQueryType,
				competitionSearchEngineType, keywordDifficultySearchEngineType, categorizer, negativeKeywords, excludeKeywords, keywords);
		// Both conditions must hold: a later research, or a project with no tracked keywords,
		// skips this step.
		if (firstKeywordResearch && !trackedKeywords.isEmpty()) {
			// Only the query strings of the tracked keywords are passed on, in their list order.
			addSubOperation(updateTrackedKeywordsDifficultyOperation = new UpdateSerpKeywordsDifficultyForNewProjectCompositeOperation(
					connectionSettings, keywordTrackingSettings, searchEngineResultProvider, livePlanProvider, serverRequestInfo,
					spsTokenHolder, blexTokenHolder, keywordDifficultySearchEngineType,
					trackedKeywords.stream().map(IKeyword::getQuery).collect(Collectors.toList())));
		}
	}

	public ScanSuggestCompositeOperation(IProxifiedConnectionSettings connectionSettings,
			LivePlanProvider livePlanProvider,
			CaptchaSettings captchaSettings,
			SearchEngineManager searchEngineManager,
			KeywordSuggestorType keywordSuggestorType, KeywordSuggesterSettings keywordSuggesterSettings,
			KeywordCollectorType keywordCollectorType, KeywordCollectorsSettings keywordCollectorsSettings,
			ISearchEngineSettings searchEngineSettings, CompetitionType competitionType,
			CompetitionQueryType competitionQueryType, SearchEngineType competitionSearchEngineType,
			SearchEngineType keywordDifficultySearchEngineType,
			@Nullable SuggestedKeywordCategorizer<SuggestedKeyword> categorizer,
			List<String> negativeKeywords,
			List<String> excludeKeywords,
			List<String> keywords) {
		super(new RankTrackerStringKey("operation.suggestKeywords.name"));

		this.categorizer = categorizer;

		operationStatistic = new ScanSuggestCompositeOperationStatistic();
		// The anonymous subclass links the suggestion stage to this composite: each new distinct
		// keyword bumps the statistic, and completion schedules the follow-ups.
		suggestKeywordsCompositeOperation = new SuggestKeywordsCompositeOperation(connectionSettings,
				livePlanProvider, captchaSettings, searchEngineManager, keywordSuggestorType,
				keywordSuggesterSettings, negativeKeywords, excludeKeywords, keywords) {
			@Override
			protected void increaseFoundedKeywords() {
				operationStatistic.increaseKeywordsFound();
			}

			@Override
			protected void operationFinished() {
				// The keyword list is built from the same suggestions, so difficulty and SEO/PPC
				// lookups cover exactly the merged, deduplicated set.
				List<SuggestedKeyword> suggestedKeywords = getSuggestedKeywords();
				List<String> keywords = suggestedKeywords.stream()
						.map(SuggestedKeyword::getKeyword)
						.collect(Collectors.toList());

				// With no suggestions, no follow-up is created, and the difficulty, competition,
				// collected and grouped getters all return empty results.
				if (!suggestedKeywords.isEmpty()) {

					// follow-up operations are added to the outer composite operation
					if (needUpdateKeywordDifficulty(keywordSuggestorType)) {
						// Difficulty is looked up with the suggester settings' server request info
						// and SPS token holder, not with any token holders passed to the first
						// constructor.
						updateKeywordsDifficultyCompositeOperation =
								new UpdateKeywordDifficultyIndexCompositeOperation(
										connectionSettings, keywordSuggesterSettings.getServerRequestInfo(),
										keywordSuggesterSettings.getSpsTokenHolder(),
										keywordDifficultySearchEngineType, keywords);
						// The qualified this adds the operation to the outer composite rather than
						// to the suggestion stage that is finishing.
						ScanSuggestCompositeOperation.this.addSubOperation(updateKeywordsDifficultyCompositeOperation);
					}

					// Runs only when the suggester type does not already return SEO and PPC data.
					if (needUpdateSeoAndPpc(keywordSuggestorType)) {
						updateSeoAndPpcCompositeOperation =
								new UpdateSeoAndPpcCompositeOperation(connectionSettings,
										livePlanProvider, captchaSettings, searchEngineManager,
										keywordCollectorType, keywordCollectorsSettings, searchEngineSettings,
										competitionType, competitionQueryType, competitionSearchEngineType,
										keywords);
						ScanSuggestCompositeOperation.this.addSubOperation(updateSeoAndPpcCompositeOperation);
					}

					// The categorizer is optional; with null, no grouping runs and
					// getGroupedKeywords returns an empty multimap.
					if (categorizer != null) {
						// The categorizer receives the suggestion objects themselves, not the
						// plain keyword strings.
						Operation categorizeOperation = categorizer.createCategorizeOperation(suggestedKeywords);
						ScanSuggestCompositeOperation.this.addSubOperation(categorizeOperation);
					}
				}
			}
		};
		// This is the only sub-operation this constructor adds directly; follow-ups join later
		// from the callback above.
		addSubOperation(suggestKeywordsCompositeOperation);
	}

	/**
	 * True when the suggester type does not supply difficulty data itself, so a separate lookup is
	 * needed.
	 */
	private boolean needUpdateKeywordDifficulty(KeywordSuggestorType keywordSuggestorType) {
		return !keywordSuggestorType.isReturnKeywordDifficultyData();
	}

	private boolean needUpdateSeoAndPpc(KeywordSuggestorType keywordSuggestorType) {
		return !keywordSuggestorType.isReturnSeoPpcData();
	}

	@Override
	public ScanSuggestCompositeOperationStatistic getOperationStatistic() {
		return operationStatistic;
	}

	public List<SuggestedKeyword> getSuggestedKeywords() {
		return suggestKeywordsCompositeOperation.getSuggestedKeywords();
	}


	@NotNull
	public KeywordSuggesterSummary getSuggesterSummary() {
		return suggestKeywordsCompositeOperation.getSuggesterSummary();
	}

	/**
	 * Empty when the SEO/PPC stage was not created: the suggester supplied the data, no keywords
	 * were found, or the stage has not been scheduled yet.
	 */
	public List<CollectedKeyword> getCollectedKeywords() {
		return updateSeoAndPpcCompositeOperation != null ?
				updateSeoAndPpcCompositeOperation.getCollectedKeywords() : Collections.emptyList();
	}

	/**
	 * Difficulty for suggested keywords, keyed by keyword; empty when the suggester returned
	 * difficulty itself or nothing was found.
	 */
	public Map<String, List<PageDifficultyDataImpl>> getKeywordDifficulty() {
		return updateKeywordsDifficultyCompositeOperation != null ?
				updateKeywordsDifficultyCompositeOperation.getResults() : Collections.emptyMap();
	}

	public Map<String, Double> getCompetition() {
		return updateSeoAndPpcCompositeOperation != null ?
				updateSeoAndPpcCompositeOperation.getCompetitions() : Collections.emptyMap();
	}

	/**
	 * The categories come straight from the categorizer, so they reflect whatever its categorize
	 * operation has produced so far.
	 */
	public Multimap<String, SuggestedKeyword> getGroupedKeywords() {
		return categorizer != null ?
				categorizer.getCategories() : ImmutableMultimap.of();
	}

	/** Ranking suggestions, best position first. */
	public List<RankingSuggestedKeyword> getSortedRankingSuggestedKeywords() {
		// Suggestions that are not RankingSuggestedKeyword are dropped, and the rest are sorted by
		// ascending position number; for example, positions 7, 2 and 15 come out as 2, 7, 15.
		return getSuggestedKeywords().stream()
				.filter(RankingSuggestedKeyword.class::isInstance)
				.map(RankingSuggestedKeyword.class::cast)
				.sorted(Comparator.comparingInt(k -> k.getPosition().getNum()))
				.collect(Collectors.toList());
	}

	/**
	 * Difficulty for the project's tracked keywords, as opposed to getKeywordDifficulty, which
	 * covers suggested keywords.
	 */
	public Map<String, List<PageDifficultyDataImpl>> getPageDifficultyData() {
		return updateTrackedKeywordsDifficultyOperation != null ?
				updateTrackedKeywordsDifficultyOperation.getResults() : Collections.emptyMap();
	}
}
