/*
 * Copies the results of a finished scan-and-suggest operation into tracked keywords. accept hands
 * the work to the dispatch thread, where each ranking suggested keyword is normalized, added
 * through TrackedKeywordService, and given its position, search volume, tag, Google Ads
 * competition, USD cost per click, estimated visits, page difficulty and traffic. Every write uses
 * the search engine type given at construction. After that loop, the operation's own page
 * difficulty map is applied per keyword. The class keeps no mutable state; all storage goes
 * through the one service instance.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.modules.io.collectors.CompetitionType;
import com.calnobex.commons.collectors.keyword.api.SeoPowerSuiteCollectorType;
import com.calnobex.commons.collectors.keyword.api.data.CostPerClick;
import com.calnobex.commons.collectors.keyword.api.data.Currency;
import com.calnobex.commons.collectors.keyword.api.data.SearchVolume;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.suggesters.keyword.api.data.KeywordDifficulty;
import com.calnobex.commons.suggesters.keyword.api.data.Position;
import com.calnobex.commons.suggesters.keyword.api.data.RankingSuggestedKeyword;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.ranktracker.data.PositionResult;
import com.calnobex.ranktracker.data.api.ITrackedKeyword;
import com.calnobex.ranktracker.data.api.SearchEngineResultsPage;
import com.calnobex.ranktracker.data.service.TrackedKeywordService;
import com.calnobex.ranktracker.data.service.suggester.RankedSuggestedDifficultyDataMapper;
import com.calnobex.ranktracker.data.util.PageTraffic;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import org.jetbrains.annotations.NotNull;

public class NewProjectSuggestKeywordsOperationResultAcceptor implements Consumer<ScanSuggestCompositeOperation> {

	/**
	 * Resolved through getString each time a keyword is tagged, so every added keyword gets the
	 * same single tag.
	 */
	private final static RankTrackerStringKey KEYWORD_RESEARCH_TAG = new RankTrackerStringKey("keywordResearch.rankingKeywords.keywords.tags");

	private final TrackedKeywordService trackedKeywordsService;
	private final SearchEngineType keywordDifficultySearchEngineType;

	public NewProjectSuggestKeywordsOperationResultAcceptor(
			TrackedKeywordService trackedKeywordsService,
			SearchEngineType keywordDifficultySearchEngineType) {
		this.trackedKeywordsService = trackedKeywordsService;
		this.keywordDifficultySearchEngineType = keywordDifficultySearchEngineType;
	}

	@Override
	public void accept(ScanSuggestCompositeOperation scanSuggestCompositeOperation) {
		// Both steps run inside one dispatch-thread task and in this order, so for a keyword
		// present in both sources the operation's page difficulty map is the last difficulty
		// update applied.
		ThreadSafeUtil.runInDispatchThread(() -> {
			acceptResults(scanSuggestCompositeOperation.getSortedRankingSuggestedKeywords(), keywordDifficultySearchEngineType);
			scanSuggestCompositeOperation.getPageDifficultyData().forEach((keyword, pageDifficultyCollection) -> trackedKeywordsService.updateKeywordDifficulty(
					keyword, keywordDifficultySearchEngineType, pageDifficultyCollection
			));
		});

	}

	/**
	 * The parameter shadows the field of the same name; accept passes the field, so both hold the
	 * same engine type.
	 */
	private void acceptResults(List<RankingSuggestedKeyword> rankingSuggestedKeywords, SearchEngineType keywordDifficultySearchEngineType) {
		if (rankingSuggestedKeywords.isEmpty()) {
			return;
		}

		for (RankingSuggestedKeyword rankingSuggestedKeyword : rankingSuggestedKeywords) {
			Position position = rankingSuggestedKeyword.getPosition();
			// Each suggested keyword yields exactly one PositionResult, built from its position
			// and found URL, with an empty set as the last argument.
			List<PositionResult> positionResults = Collections.singletonList(
					new PositionResult(position.getCheckDate(),
							position.getNum(),
							position.getNumInBlock(),
							rankingSuggestedKeyword.getFoundUrl(),
							position.getType(), Collections.emptySet()));
			long estimatedVisits = SeoPowerSuiteCollectorType.getEstimatedVisits(rankingSuggestedKeyword.getMetrics().getSearchVolume());
			// The keyword is normalized by stripping a leading BOM, replacing whitespace and
			// trimming; this normalized string keys addKeyword and addPosition, while the updates
			// below use the returned keyword's id or query.
			String normalizedKeyword = StringUtil.trimExt(StringUtil.replaceWhitespaces(StringUtil.removeStartBom(rankingSuggestedKeyword.getKeyword())));
			ITrackedKeyword trackedKeyword = trackedKeywordsService.addKeyword(normalizedKeyword);
			trackedKeywordsService.addPosition(normalizedKeyword, keywordDifficultySearchEngineType, positionResults);
			// A search volume of -1 is stored as "no data" rather than as a number; see
			// getSearchVolume.
			trackedKeywordsService.updateNumberOfSearches(trackedKeyword.getId(), getSearchVolume(rankingSuggestedKeyword));
			trackedKeywordsService.updateTags(trackedKeyword.getId(), Collections.singletonList(KEYWORD_RESEARCH_TAG.getString()));
			trackedKeywordsService.updateCompetition(trackedKeyword.getId(), CompetitionType.GOOGLE_ADS, rankingSuggestedKeyword.getMetrics().getCompetition());
			// Cost per click is always recorded in USD, whatever the keyword's country.
			trackedKeywordsService.updateCostPerClick(trackedKeyword.getId(), new CostPerClick(rankingSuggestedKeyword.getMetrics().getCostPerClick(), Currency.USD));

			trackedKeywordsService.updateEstimatedVisits(trackedKeyword.getQuery(), estimatedVisits);
			trackedKeywordsService.updateKeywordDifficulty(trackedKeyword.getQuery(),
					keywordDifficultySearchEngineType, getSearchEngineResultsPage(rankingSuggestedKeyword).getPageDifficultyDataList());

			trackedKeywordsService.updateTraffic(trackedKeyword.getQuery(), getSearchEngineTypePageTrafficMap(rankingSuggestedKeyword));
		}
	}

	@NotNull
	private SearchVolume getSearchVolume(RankingSuggestedKeyword rankingSuggestedKeyword) {
		long numberOfSearches = rankingSuggestedKeyword.getMetrics().getSearchVolume();
		// -1 marks missing data: -1 becomes SearchVolume.NO_DATA, while 1200 becomes
		// SearchVolume.create(1200).
		return numberOfSearches == -1 ? SearchVolume.NO_DATA : SearchVolume.create(numberOfSearches);
	}

	@NotNull
	private SearchEngineResultsPage getSearchEngineResultsPage(RankingSuggestedKeyword rankingSuggestedKeyword) {
		KeywordDifficulty difficulty = rankingSuggestedKeyword.getDifficulty();
		return getSearchEngineResultsPage(rankingSuggestedKeyword, difficulty);
	}

	@NotNull
	private Map<SearchEngineType, PageTraffic> getSearchEngineTypePageTrafficMap(RankingSuggestedKeyword rankingSuggestedKeyword) {
		// Builds a one-entry map, engine type to a PageTraffic that itself holds one entry, found
		// URL to the keyword's traffic.
		return Collections.singletonMap(keywordDifficultySearchEngineType, PageTraffic.of(
				Collections.singletonMap(rankingSuggestedKeyword.getFoundUrl(), rankingSuggestedKeyword.getTraffic()))
		);
	}

	@NotNull
	private SearchEngineResultsPage getSearchEngineResultsPage(RankingSuggestedKeyword suggestedKeyword, KeywordDifficulty difficulty) {
		// Maps the keyword's country, device, difficulty check date and per-page difficulties into
		// a results page; the caller uses only its page difficulty list.
		return RankedSuggestedDifficultyDataMapper.mapToSEResultsPage(suggestedKeyword.getCountryId(), suggestedKeyword.getDeviceType(),
				difficulty.getCheckDate(), difficulty.getPagesDifficulty());
	}
}
