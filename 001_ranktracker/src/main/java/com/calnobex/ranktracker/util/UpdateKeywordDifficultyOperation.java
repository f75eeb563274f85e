/*
 * Refreshes difficulty data for the pages of one query as a chain of sub-operations run in turn.
 * If the page collection is empty, a search-results operation first fills it and, when it
 * completes, queues the factor update. Otherwise the factor update is queued at once. That update
 * covers only the pages returned by getEmptyBlex and is skipped when there are none. After the
 * sub-operations, every page's difficulty score is recomputed, and on success the query and engine
 * type go to the statistic callback.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.modules.io.searchengine.util.SearchEngineResultProvider;
import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.modules.concurrent.util.operations.SuccesiveCompositeOperation;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.api.IKeywordTrackingSettings;
import com.calnobex.ranktracker.data.util.KeywordDifficultyUtils;
import com.calnobex.ranktracker.data.util.PageDifficultyCollection;
import com.calnobex.ranktracker.data.util.PageDifficultyDataImpl;

import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

public class UpdateKeywordDifficultyOperation extends SuccesiveCompositeOperation {
	
	private final PageDifficultyCollection pageDifficultyCollection;
	
	private SearchEngineType searchEngineType;
	
	private String query;

	private BiConsumer<String, SearchEngineType> operationStatistic;
	
	public UpdateKeywordDifficultyOperation(
			IProxifiedConnectionSettings connectionSettings,
			LivePlanProvider livePlanProvider,
			ServerRequestInfo serverRequestInfo,
			TokenHolder blexTokenHolder,
			final IKeywordTrackingSettings keywordTrackingSettings,
			final SearchEngineResultProvider searchEngineResultProvider,
			final PageDifficultyCollection pageDifficultyCollection,
			final SearchEngineType searchEngineType,
			final String query, final BiConsumer<String, SearchEngineType> operationStatistic) {
		super(
				new RankTrackerStringKey(
						"operation.updateKeywordDifficultyForKeyword.name")
						.withKey("_keyword", query));
		
		this.pageDifficultyCollection = pageDifficultyCollection;
		this.searchEngineType = searchEngineType;
		this.query = query;
		this.operationStatistic = operationStatistic;
		
		// Kept as a supplier so getEmptyBlex is read only when the task is added, after the
		// search-results step has filled the collection. It returns null when no page needs
		// factors, and addSubTask then adds nothing.
		Supplier<Operation> blexResultOperationSupplier = () -> {
			List<PageDifficultyDataImpl> emptyBlex = pageDifficultyCollection.getEmptyBlex();

			if (emptyBlex.isEmpty()) {
				return null;
			}

			return new UpdateKeywordDifficultyFactorsCompositeOperation(
					connectionSettings,
					livePlanProvider,
					serverRequestInfo,
					blexTokenHolder,
					emptyBlex);
		};
		
		if (pageDifficultyCollection.getPageDifficultyData().isEmpty()) {
			// The last argument runs once the search-results step completes and queues the factor
			// update, so factors are fetched for the pages it just added.
			addSubTask(() -> new UpdateKeywordDifficultySearchEngineResultsPageOperation(
					keywordTrackingSettings,
					searchEngineResultProvider,
					searchEngineType,
					query,
					pageDifficultyCollection::addAll,
					() -> addSubTask(blexResultOperationSupplier)));
		} else {
			addSubTask(blexResultOperationSupplier);
		}
	}

	/**
	 * Calls the supplier at once and adds its operation only if it is non-null.
	 */
	private void addSubTask(Supplier<Operation> operationSupplier) {
		Operation operation = operationSupplier.get();
		
		if (operation != null) {
			addSubOperation(operation);
		}
	}


	@Override
	protected void operationFinished() {
		super.operationFinished();

		// Recomputes scores for all pages after the sub-operations, including pages whose factors
		// were not refreshed in this run.
		pageDifficultyCollection.getAll()
				.forEach(pageDifficultyData -> pageDifficultyData.setDifficultyScore(KeywordDifficultyUtils.calculatePageDifficultyScore(pageDifficultyData)));
	}

	@Override
	protected void operationSuccess() {
		operationStatistic.accept(query, searchEngineType);
	}

	@NotNull
	public PageDifficultyCollection getPageDifficultyCollection() {
		return pageDifficultyCollection;
	}
}
