/*
 * Applies the result of one finished keyword-suggestion run to the application's stores, and tells
 * the user if a service limit stopped it. The acceptor is built once with fixed settings (research
 * type, collector, suggester, difficulty search engine, competition type and the input keywords)
 * and is then fed a ScanSuggestCompositeOperation through accept. That call runs four steps in a
 * fixed order through ThreadSafeUtil.invokeAndWait: limit notification, then found-keyword,
 * history and tracked-keyword updates. The last three read the same suggested keywords, difficulty
 * map, collected data and competition map from the operation, so each store gets the same data for
 * the same keywords.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.modules.io.collectors.CompetitionType;
import com.calnobex.commons.application.modules.io.searchengine.util.LimitReachedNotifier;
import com.calnobex.commons.collectors.keyword.api.KeywordCollectorType;
import com.calnobex.commons.collectors.keyword.api.data.CollectedKeyword;
import com.calnobex.commons.io.SeoPowerSuiteLimitReachedException;
import com.calnobex.commons.io.SeoPowerSuiteSeoPpcLimitReachedException;
import com.calnobex.commons.io.SeoPowerSuiteSuggestionsLimitReachedException;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorList;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorType;
import com.calnobex.commons.suggesters.keyword.api.data.SuggestedKeyword;
import com.calnobex.commons.util.RegPatternUtil;
import com.calnobex.commons.util.StringURLUtil;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.ranktracker.controllers.RankTrackerApplicationController;
import com.calnobex.ranktracker.data.KeywordResearchType;
import com.calnobex.ranktracker.data.service.FoundSuggestedKeywordService;
import com.calnobex.ranktracker.data.service.KeywordHistoryService;
import com.calnobex.ranktracker.data.service.TrackedKeywordService;
import com.calnobex.ranktracker.data.util.PageDifficultyDataImpl;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

/**
 * Consumer of a finished operation; it holds no changing state, so the same instance can accept
 * several operations in turn.
 */
public class SuggestKeywordsOperationResultAcceptor implements Consumer<ScanSuggestCompositeOperation> {
	
	private final FoundSuggestedKeywordService foundKeywordsService;
	private final KeywordHistoryService keywordHistoryService;
	private final TrackedKeywordService trackedKeywordsService;

	/**
	 * Two separate notifiers so the user is told which quota ran out, suggestions or SEO/PPC data;
	 * both are built here from the application controller rather than passed in.
	 */
	private final LimitReachedNotifier seoPpcLimitReachedNotifier;
	private final LimitReachedNotifier suggestionsLimitReachedNotifier;

	private final KeywordResearchType keywordResearchType;
	private final KeywordCollectorType keywordCollectorType;
	private final KeywordSuggestorType keywordSuggestorType;
	private final SearchEngineType keywordDifficultySearchEngineType;
	private final CompetitionType competitionType;
	
	/**
	 * The keywords the run started from; only the first entry is read, and only for the
	 * ranked-keywords suggester, where it is used as the site whose domain is recorded.
	 */
	private final List<String> keywords;

	SuggestKeywordsOperationResultAcceptor(FoundSuggestedKeywordService foundKeywordsService,
										   KeywordHistoryService keywordHistoryService,
										   TrackedKeywordService trackedKeywordsService,
										   RankTrackerApplicationController applicationController,
										   KeywordResearchType keywordResearchType,
										   KeywordCollectorType keywordCollectorType,
										   KeywordSuggestorType keywordSuggestorType, 
										   SearchEngineType keywordDifficultySearchEngineType,
										   CompetitionType competitionType,
										   List<String> keywords) {
		this.foundKeywordsService = foundKeywordsService;
		this.keywordHistoryService = keywordHistoryService;
		this.trackedKeywordsService = trackedKeywordsService;

		this.seoPpcLimitReachedNotifier = new SeoPowerSuiteSeoPpcLimitReachedNotifier(applicationController);
		this.suggestionsLimitReachedNotifier = new SeoPowerSuiteSuggestionsLimitReachedNotifier(applicationController);
		this.keywordResearchType = keywordResearchType;
		this.keywordCollectorType = keywordCollectorType;
		this.keywordSuggestorType = keywordSuggestorType;
		this.keywordDifficultySearchEngineType = keywordDifficultySearchEngineType;
		this.competitionType = competitionType;
		this.keywords = keywords;
	}

	@Override
	public void accept(ScanSuggestCompositeOperation operation) {
		try {
			// All four steps go through one invokeAndWait call, so they run as one block and
			// accept returns only after the stores are updated.
			ThreadSafeUtil.invokeAndWait(() -> {
				notifyLimitReachedIfNecessary(operation);
				applyFoundKeywords(operation);
				applyHistoryKeywords(operation);
				applyTrackedKeywords(operation);
			});
		} catch (InterruptedException e) {
			// Restores the interrupt flag that catching InterruptedException clears, so code
			// further up can still see that the thread was interrupted.
			Thread.currentThread().interrupt();
		}
	}

	private void notifyLimitReachedIfNecessary(ScanSuggestCompositeOperation operation) {
		// At most one notification per operation: findAny keeps a single limit exception even if
		// several were thrown. If the kept one is neither of the two subtypes below, nothing is
		// shown.
		operation.getAllExceptions().stream()
				.filter(throwable -> throwable instanceof SeoPowerSuiteLimitReachedException)
				.findAny()
				.map(throwable -> (SeoPowerSuiteLimitReachedException) throwable)
				.ifPresent(exception -> {
					if (exception instanceof SeoPowerSuiteSuggestionsLimitReachedException) {
						suggestionsLimitReachedNotifier.limitReached(exception.getLimit(), exception.getResetDate());
					} else if (exception instanceof SeoPowerSuiteSeoPpcLimitReachedException) {
						seoPpcLimitReachedNotifier.limitReached(exception.getLimit(), exception.getResetDate());
					}
				});
	}

	private void applyFoundKeywords(ScanSuggestCompositeOperation operation) {
		List<SuggestedKeyword> suggestedKeywords = operation.getSuggestedKeywords();
		// With no suggestions the difficulty, collected-data and competition updates are skipped,
		// but the summary below is still stored, so an empty or failed run still records its
		// outcome.
		if (!suggestedKeywords.isEmpty()) {
			// Keywords are added before their details are updated, since the updates below are
			// keyed by keyword text and need the entries to be present.
			foundKeywordsService.addKeywords(keywordResearchType, keywordSuggestorType, suggestedKeywords);

			Map<String, List<PageDifficultyDataImpl>> keywordDifficulties = operation.getKeywordDifficulty();
			keywordDifficulties.forEach((keyword, pageDifficultyData) ->
					foundKeywordsService.updateKeywordDifficulty(keyword, keywordDifficultySearchEngineType, pageDifficultyData));

			List<CollectedKeyword> collectedKeywords = operation.getCollectedKeywords();
			collectedKeywords.forEach(collectedKeyword ->
					foundKeywordsService.updateCollectedData(keywordCollectorType, competitionType, collectedKeyword));

			Map<String, Double> competitions = operation.getCompetition();
			competitions.forEach((keyword, competition) ->
					foundKeywordsService.updateCompetition(keyword, competitionType, competition));
		}
		// Outside the empty check on purpose: the suggester summary is saved on every run.
		foundKeywordsService.updateSummary(operation.getSuggesterSummary());
	}

	private void applyHistoryKeywords(ScanSuggestCompositeOperation operation) {
		List<SuggestedKeyword> suggestedKeywords = operation.getSuggestedKeywords();
		if (!suggestedKeywords.isEmpty()) {
			// Grouped keywords take priority: when the operation produced groups, they are stored
			// with their groups and the flat suggestion list is not added separately.
			Multimap<String, SuggestedKeyword> groupedKeywords = operation.getGroupedKeywords();

			// IDs of the history rows just added; only these rows get their found info set below,
			// not rows that were already present.
			List<Long> addedKeywordIds;
			if (!groupedKeywords.isEmpty()) {
				addedKeywordIds = keywordHistoryService.addGroupedKeywords(groupedKeywords);
			} else {
				addedKeywordIds = keywordHistoryService.addSuggestedKeywords(suggestedKeywords);
			}

			Map<String, List<PageDifficultyDataImpl>> keywordDifficulties = operation.getKeywordDifficulty();
			keywordDifficulties.forEach((keyword, pageDifficultyData) ->
					keywordHistoryService.updateKeywordDifficulty(keyword, keywordDifficultySearchEngineType, pageDifficultyData));

			List<CollectedKeyword> collectedKeywords = operation.getCollectedKeywords();
			collectedKeywords.forEach(collectedKeyword ->
					keywordHistoryService.updateCollectedData(keywordCollectorType, competitionType, collectedKeyword));

			Map<String, Double> competitions = operation.getCompetition();
			competitions.forEach((keyword, competition) ->
					keywordHistoryService.updateCompetition(keyword, competitionType, competition));

			// Compared by reference to the shared constant. For the ranked-keywords suggester each
			// new row also records the domain the keywords were found for; for every other
			// suggester that value is null.
			if (keywordSuggestorType == KeywordSuggestorList.RANKED_KEYWORDS_SUGGESTOR_TYPE) {
				// keywords must hold at least one entry here, or get(0) throws
				// IndexOutOfBoundsException.
				String searchUrl = getDomain(keywords.get(0));
				addedKeywordIds.forEach(id -> keywordHistoryService.updateFoundInfo(id,
						keywordSuggestorType.getType(), searchUrl));
			} else {
				addedKeywordIds.forEach(id -> keywordHistoryService.updateFoundInfo(id,
						keywordSuggestorType.getType(), null));
			}
		}
	}

	private void applyTrackedKeywords(ScanSuggestCompositeOperation operation) {
		List<SuggestedKeyword> suggestedKeywords = operation.getSuggestedKeywords();
		if (!suggestedKeywords.isEmpty()) {
			// Tracked keywords only get their factors updated from the suggestions; nothing new is
			// added to the tracked list, and no summary or found info is stored for them.
			trackedKeywordsService.updateFactors(suggestedKeywords);

			Map<String, List<PageDifficultyDataImpl>> keywordDifficulties = operation.getKeywordDifficulty();
			keywordDifficulties.forEach((keyword, pageDifficultyData) ->
					trackedKeywordsService.updateKeywordDifficulty(keyword, keywordDifficultySearchEngineType,
							pageDifficultyData));

			List<CollectedKeyword> collectedKeywords = operation.getCollectedKeywords();
			collectedKeywords.forEach(collectedKeyword ->
					trackedKeywordsService.updateCollectedData(keywordCollectorType, competitionType, collectedKeyword));

			Map<String, Double> competitions = operation.getCompetition();
			competitions.forEach((keyword, competition) ->
					trackedKeywordsService.updateCompetition(keyword, competitionType, competition));
		}
	}

	private static String getDomain(String url) {
		// Strips the protocol and trailing slash, then a leading www, so that the domain pattern
		// below is matched against a bare host and path.
		url = StringURLUtil.removeWWW(StringURLUtil.removeProtocolAndSlash(url));
		// Keeps only the part that matches DOMAIN_REGEX; the result depends on that match, so
		// input with no match gives whatever getMatch returns.
		url = RegPatternUtil.getMatch(url, RegPatternUtil.DOMAIN_REGEX);
		return url;
	}
}
