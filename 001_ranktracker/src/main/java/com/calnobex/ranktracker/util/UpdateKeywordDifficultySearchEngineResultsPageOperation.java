/*
 * Fetches one keyword's results page from a search engine and builds the list of pages used for
 * its difficulty. execute asks the result provider for organic results and keeps up to TOP of
 * those that have a URL, each ranked among the kept ones. It then checks for a stop request and
 * calls the pages consumer and the finished action in that order before logging the done status.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.modules.io.searchengine.util.SearchEngineResultProvider;
import com.calnobex.commons.localization.ConstantStringKey;
import com.calnobex.commons.localization.stringkey.OperationConstants;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.searchengine.api.SearchEngineQuery;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.SearchQuery;
import com.calnobex.commons.searchengine.api.SearchResults;
import com.calnobex.ranktracker.data.api.IKeywordTrackingSettings;
import com.calnobex.ranktracker.data.util.PageDifficultyDataImpl;
import com.calnobex.ranktracker.data.util.Position;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/**
 * Reads the top organic results of one keyword, hands their pages to the consumer and then runs
 * the finished action.
 */
public class UpdateKeywordDifficultySearchEngineResultsPageOperation extends IndeterminateOperation {

	/**
	 * Cap on kept pages; results after the tenth one with a URL are skipped.
	 */
	private static final int TOP = 10;

	private final SearchEngineResultProvider searchEngineResultProvider;
	private final SearchEngineType searchEngineType;
	private final String keyword;
	private final Consumer<List<PageDifficultyDataImpl>> pagesConsumer;
	private final Runnable finishedAction;

	public UpdateKeywordDifficultySearchEngineResultsPageOperation(IKeywordTrackingSettings keywordTrackingSettings,
			SearchEngineResultProvider searchEngineResultProvider, SearchEngineType searchEngineType, String keyword,
			Consumer<List<PageDifficultyDataImpl>> pagesConsumer, Runnable finishedAction) {
		super(new ConstantStringKey(keyword));
		this.searchEngineResultProvider = searchEngineResultProvider;
		this.searchEngineType = searchEngineType;
		this.keyword = keyword;
		this.pagesConsumer = pagesConsumer;
		this.finishedAction = finishedAction;
	}

	@Override
	protected void execute() throws Exception {
		SearchResults searchResults = searchEngineResultProvider.getResults(searchEngineType,
				new SearchEngineQuery.Keyword(new SearchQuery(keyword)), this::log);
		List<PageDifficultyDataImpl> pages = new ArrayList<>();
		for (SearchResults.Result result : searchResults.getOrganicResults()) {
			// Results without a URL are skipped and take no position: if the second result has
			// none, the third becomes position 2.
			if (pages.size() < TOP && result.getFoundURL() != null) {
				pages.add(new PageDifficultyDataImpl(result.getFoundURL(), new Position(pages.size() + 1)));
			}
		}
		// The stop check comes after the fetch and before either callback.
		checkStopped();
		pagesConsumer.accept(pages);
		// Runs only after the pages are handed over, and not at all if the fetch or the consumer
		// throws.
		finishedAction.run();
		log(OperationConstants.DONE_STATUS.getString());
	}
}
