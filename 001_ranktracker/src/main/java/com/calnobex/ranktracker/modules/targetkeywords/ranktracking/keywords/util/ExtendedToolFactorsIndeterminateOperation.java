/*
 * Collects up to 30 organic results for one keyword by paging through the search engine 50 results
 * per request. It turns them into results ranked 1 upward and asks a factor analysis for two
 * link-rank values per URL. Paging stops on an empty page or on reaching 30 results. An updater
 * keyed by URL writes each returned value into its result object. The analysis sub-operations run
 * one after another on the current thread, and only then is the completed list handed to the
 * consumer.
 */
package com.calnobex.ranktracker.modules.targetkeywords.ranktracking.keywords.util;

import com.calnobex.commons.application.modules.io.cache.FactorsCacheMap;
import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.application.tasks.FactorAnalyzeRootOperation;
import com.calnobex.commons.application.tasks.FactorValueUpdater;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.searchengine.captcha.CaptchaSettings;
import com.calnobex.commons.io.searchengine.captcha.SearchEngineManager;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.searchengine.api.SearchEngine;
import com.calnobex.commons.searchengine.api.SearchEnginePagination;
import com.calnobex.commons.searchengine.api.SearchEngineProxifier;
import com.calnobex.commons.searchengine.api.SearchEngineQuery;
import com.calnobex.commons.searchengine.api.SearchQuery;
import com.calnobex.commons.searchengine.api.SearchResults;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.factors.IFactorSettings;
import com.calnobex.factors.SearchEngineFactorsList;
import com.calnobex.factors.impl.SearchEngineFactorsListImpl;
import com.calnobex.ranktracker.data.Keyword;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import org.jetbrains.annotations.NotNull;

public class ExtendedToolFactorsIndeterminateOperation extends IndeterminateOperation {

    private IProxifiedConnectionSettings connectionSettings;
    private CaptchaSettings captchaSettings;
    private SearchEngineManager searchEngineManager;
    private SearchEngine searchEngine;
    private SearchEnginePagination.PerPage perPage;
    private Keyword keyword;
    private Consumer<List<ExtendedToolFactorsResult>> consumer;
    private IFactorSettings factorSettings;
    private LivePlanProvider livePlanProvider;

    public ExtendedToolFactorsIndeterminateOperation(IProxifiedConnectionSettings connectionSettings,
                                                     LivePlanProvider livePlanProvider,
                                                     IFactorSettings factorSettings,
                                                     CaptchaSettings captchaSettings,
                                                     SearchEngineManager searchEngineManager,
                                                     SearchEngine searchEngine,
                                                     Keyword keyword,
                                                     Consumer<List<ExtendedToolFactorsResult>> consumer) {
        super(IStringKey.NULL);

        this.connectionSettings = connectionSettings;
        this.captchaSettings = captchaSettings;
        this.searchEngineManager = searchEngineManager;
        this.searchEngine = searchEngine;
        // Fifty per page means a single request normally covers the 30-result cap; further pages
        // are fetched only when a page returns fewer organic results.
        this.perPage = SearchEnginePagination.PerPage.createSingleSizePage(50);
        this.keyword = keyword;
        this.consumer = consumer;
        this.livePlanProvider = livePlanProvider;
        this.factorSettings = factorSettings;
    }

    @Override
    protected void execute() throws Exception {
        int organicCount = 0; // current organic feed index
        int page = 0; // current page index

        List<SearchResults.Result> tempResults = new ArrayList<>();

        // organicCount is checked both here and inside the loop, so no more than 30 results are
        // kept even when one page returns more.
        while (organicCount < 30) { // 30 -- max organic feed index

            SearchEngineQuery.Keyword query = new SearchEngineQuery.Keyword(new SearchQuery(keyword.getQuery()), perPage, page);
            SearchEngineProxifier proxifier = new SearchEngineProxifier(
                    connectionSettings,
                    captchaSettings,
                    searchEngineManager,
                    searchEngine,
                    query,
                    this::log
            );

            SearchResults searchResult = proxifier.query(this::log);
            List<SearchResults.Result> pageResults = searchResult.getOrganicResults();

            // An empty organic list ends paging; without this, a keyword with few results would be
            // queried page after page.
            if (pageResults.isEmpty()) { //we will obtain an empty list in case of last paging result
                break;
            }

            for (SearchResults.Result pageResult : pageResults) {

                organicCount ++;
                tempResults.add(pageResult);

                // For example, if the first page returns 50 results, the count reaches 30 on the
                // thirtieth, that inner loop stops, and the outer condition then ends paging.
                if (organicCount >= 30) { // 30 -- max organic feed index
                    break;
                }
            }

            // Incremented only after a non-empty page, so the page index passed to the next query
            // stays in step with what has been read.
            page++;
        }

        // Ranks follow the order results were gathered, across pages, so the first result of page
        // 0 is rank 1.
        List<ExtendedToolFactorsResult> domains = buildEmptyResults(tempResults);

        // Keyed by URL, so if two results share a URL the later put replaces the earlier one, and
        // only the later result receives factor values.
        Map<UnicodeURL, FactorValueUpdater> urlUpdaterMap = new ConcurrentHashMap<>();

        domains.forEach(d-> urlUpdaterMap.put(d.getUrl(), (factor, value)-> {
            // Values are compared by identity against the two factor constants and cast to
            // Integer; any other factor reported here is ignored.
            if (factor == SearchEngineFactorsListImpl.BLEX_DOMAIN_RANK) {
                d.setDomainInLinkRank((Integer) value);
            }

            if (factor == SearchEngineFactorsListImpl.BLEX_PAGE_RANK) {
                d.setInLinkRank((Integer) value);
            }

        }));

        // Requests only the two link-rank factors for the collected URLs, with a fresh factors
        // cache built from the same settings and manager.
        FactorAnalyzeRootOperation operation = new FactorAnalyzeRootOperation(connectionSettings,
                livePlanProvider,
                searchEngineManager,
                factorSettings,
                new FactorsCacheMap(factorSettings, searchEngineManager),
                Arrays.asList(SearchEngineFactorsList.BLEX_DOMAIN_RANK, SearchEngineFactorsList.BLEX_PAGE_RANK),
                urlUpdaterMap
        );

        // The root operation itself is not executed; its sub-operations are run directly and in
        // sequence, so all updater writes happen before the consumer call below.
        operation
                .getSubOperations()
                .forEach(Operation::executeOperation);


        // Hands over the same objects the updaters wrote into; a URL that got no value keeps
        // whatever the result's constructor set.
        consumer.accept(domains);
    }

    /**
     * Maps each search result to a result holding only its URL and a 1-based rank; the
     * AtomicInteger serves as a mutable counter the lambda can change.
     */
    private List<ExtendedToolFactorsResult> buildEmptyResults(@NotNull List<SearchResults.Result> results) {
        AtomicInteger currentRank = new AtomicInteger(0);

       return results
                .stream()
                .map(r-> new ExtendedToolFactorsResult(r.getFoundURL(), currentRank.incrementAndGet()))
                .collect(Collectors.toList());
    }
}
