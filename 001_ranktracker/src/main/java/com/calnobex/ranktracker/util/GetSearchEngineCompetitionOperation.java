/*
 * Asks one search engine how many results it reports for one query and returns that count. The
 * engine is resolved from the settings and type, queried through a SearchEngineProxifier using the
 * connection and captcha settings, and the page's result count is read, with the next page used
 * when the first does not show it. The outcome is logged, a broken parser turns into an exception,
 * and each success reports 1 to the statistics consumer.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.proxifier.IProxifier;
import com.calnobex.commons.io.searchengine.captcha.CaptchaSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.localization.stringkey.FixedValueStringKey;
import com.calnobex.commons.localization.stringkey.StringKeyStorage;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperationWithResult;
import com.calnobex.commons.modules.concurrent.util.operations.OperationResultAcceptor;
import com.calnobex.commons.searchengine.api.SearchEngine;
import com.calnobex.commons.searchengine.api.SearchEngineList;
import com.calnobex.commons.searchengine.api.SearchEngineParserBrokenException;
import com.calnobex.commons.searchengine.api.SearchEngineProxifier;
import com.calnobex.commons.searchengine.api.SearchEngineQuery;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.SearchResults;
import com.calnobex.commons.searchengine.api.data.ISearchEngineSettings;
import com.calnobex.commons.util.UnicodeURL;

import java.util.function.Consumer;

public class GetSearchEngineCompetitionOperation
        extends
            IndeterminateOperationWithResult<Long> {

    private final IProxifiedConnectionSettings connectionSettings;
    private final CaptchaSettings captchaSettings;
    private final ISearchEngineSettings searchEngineSettings;
    private final SearchEngineManager searchEngineManager;
    private final SearchEngineType searchEngineType;
    private final SearchEngineQuery searchEngineQuery;
    private final Consumer<Integer> operationStatistics;

    GetSearchEngineCompetitionOperation(IProxifiedConnectionSettings connectionSettings,
            CaptchaSettings captchaSettings, ISearchEngineSettings searchEngineSettings,
            SearchEngineManager searchEngineManager, SearchEngineType searchEngineType,
            SearchEngineQuery searchEngineQuery, Consumer<Integer> operationStatistics,
            OperationResultAcceptor<Long> resultConsumer) {
        super(new FixedValueStringKey(searchEngineQuery.getSearchQuery().toString()),
                resultConsumer);
        this.connectionSettings = connectionSettings;
        this.captchaSettings = captchaSettings;
        this.searchEngineManager = searchEngineManager;
        this.searchEngineSettings = searchEngineSettings;
        this.searchEngineType = searchEngineType;
        this.searchEngineQuery = searchEngineQuery;
        this.operationStatistics = operationStatistics;
    }

    @Override
    protected Long executeAndReturn() throws Exception {
        // The engine is looked up on each execution from the current settings and type.
        SearchEngine searchEngine = SearchEngineList.getInstance().get(searchEngineSettings,
                searchEngineType);
        // The raw cast lets the proxifier's query result be typed as SearchResults.
        IProxifier<SearchResults> searchEngineProxifier = (IProxifier) new SearchEngineProxifier(connectionSettings,
                captchaSettings, searchEngineManager, searchEngine, searchEngineQuery, this::log);

        SearchResults searchResults = searchEngineProxifier.query(this::log);
        long popularity = searchResults.getNumberOfResults();

        // -3: number of results not available on this page
        if (popularity == -3L) {
            // Only one further page is consulted; if there is none, the value stays at -3.
            SearchResults nextPageSearch = searchResults.getNextPageSearch();
            popularity = nextPageSearch != null ? nextPageSearch.getNumberOfResults() : popularity;
        }

        // -1: search engine parser is broken
        if (popularity == -3L) {
            log(new RankTrackerStringKey("operation.logging.competingPagesFound.NA").getString());
        } else if (popularity != -1L) {
            log(new RankTrackerStringKey("operation.logging.competingPagesFound")
                    .createExtension(
                            new StringKeyStorage.Fixed("_popularity", String.valueOf(popularity)))
                    .getString());
        }

        // Throwing on -1 makes the operation fail instead of returning a result.
        if (popularity == -1L) {
            throw new SearchEngineParserBrokenException(new UnicodeURL(searchEngineType.getUrl()));
        }

        return popularity;
    }

    /**
     * Adds one per successful query to the statistics consumer.
     */
    protected void operationSuccess() {
        operationStatistics.accept(1);
    }
}
