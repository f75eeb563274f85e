/*
 * Fetches consecutive result pages for one keyword from one search engine and hands the whole list
 * to a consumer. The constructor fixes the page size and derives the page count from the requested
 * type. execute then queries each page in turn, using a new SearchEngineProxifier for every page.
 * Only after the last page does it call the consumer, once, with the results in page order.
 */
package com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.util;

import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.CaptchaSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.searchengine.api.SearchEngine;
import com.calnobex.commons.searchengine.api.SearchEnginePagination;
import com.calnobex.commons.searchengine.api.SearchEngineProxifier;
import com.calnobex.commons.searchengine.api.SearchEngineQuery;
import com.calnobex.commons.searchengine.api.SearchQuery;
import com.calnobex.commons.searchengine.api.SearchResults;
import com.calnobex.ranktracker.data.Keyword;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class ExtendedToolSnippetsOperation extends IndeterminateOperation {

    /**
     * The consumer is called once per execute with all collected pages. It is not reached if any
     * page query throws, because the exception leaves execute first.
     */
    private Consumer<List<SearchResults>> consumer;

    private int pageCount;

    private IProxifiedConnectionSettings connectionSettings;
    private CaptchaSettings captchaSettings;
    private SearchEngineManager searchEngineManager;
    private SearchEngine searchEngine;
    private Keyword keyword;
    private SearchEnginePagination.PerPage perPage;

    ExtendedToolSnippetsOperation(IProxifiedConnectionSettings connectionSettings,
                                  CaptchaSettings captchaSettings,
                                  SearchEngineManager searchEngineManager,
                                  SearchEngine searchEngine,
                                  Keyword keyword,
                                  Consumer<List<SearchResults>> consumer,
                                  ExtendedToolSnippetsConcurrentCompositeOperation.Type type,
                                  Integer topNumber) {
        super(IStringKey.NULL);
        this.connectionSettings = connectionSettings;
        this.captchaSettings = captchaSettings;
        this.searchEngineManager = searchEngineManager;
        this.searchEngine = searchEngine;
        this.keyword = keyword;
        // The page size is fixed at 10, which matches the division by 10 in the ALL_SNIPPETS case.
        this.perPage = SearchEnginePagination.PerPage.createSingleSizePage(10);
        this.consumer = consumer;

        switch (type) {
            case FEATURED_SNIPPETS:
                pageCount = 1;
                break;
            case ALL_SNIPPETS:
                // Integer division drops the remainder. A topNumber of 25 gives 2 pages, so at
                // most 20 results. Any value below 10 gives 0 pages.
                pageCount = topNumber / 10;
                break;
            default:
                pageCount = 0;
        }
    }

    @Override
    protected void execute() throws Exception {
        List<SearchResults> searchResults = new ArrayList<>();

        for (int i = 0; i < pageCount; i++) {
            // i is the zero-based page index, sent together with the shared page size and the
            // keyword's query text.
            SearchEngineQuery.Keyword query = new SearchEngineQuery.Keyword(new SearchQuery(keyword.getQuery()), perPage, i);
            SearchEngineProxifier proxifier = new SearchEngineProxifier(connectionSettings, captchaSettings, searchEngineManager, searchEngine, query, this::log);
            SearchResults searchResult = proxifier.query(this::log);
            searchResults.add(searchResult);
        }
        // This call runs even when pageCount is 0, and then passes an empty list.
        consumer.accept(searchResults);
    }
}
