/*
 * Runs the SERP fetch for the dialog's current settings and keeps recent results in a small
 * in-memory cache keyed by keyword. On each refresh it first checks whether the engine or check
 * date changed since the last refresh and clears the cache if so. It then either hands a cached
 * list straight to the data provider or defers to the base class refresh. createRootOperation
 * builds a GetSerpOperation from application services and the dialog settings.
 * applyOperationResult stores that operation's results in the cache and passes them to the
 * provider.
 */
package com.calnobex.ranktracker.modules.serp.controller;

import com.calnobex.commons.application.controllers.ApplicationControllerImpl;
import com.calnobex.commons.application.modules.spscloud.common.DataLoadingProvider;
import com.calnobex.commons.application.modules.spscloud.common.controller.DataLoadingProgressPanelController;
import com.calnobex.commons.application.modules.tokenstore.TokenStoreService;
import com.calnobex.commons.application.modules.tokenstore.tokenholder.ThreadSafeTokenHolder;
import com.calnobex.commons.application.service.ApplicationParametersService;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.searchengine.api.data.SearchResult;
import com.calnobex.ranktracker.modules.serp.GetSerpOperation;
import com.calnobex.ranktracker.modules.serp.SerpDialogSettings;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.github.benmanes.caffeine.cache.Cache;
import com.github.benmanes.caffeine.cache.Caffeine;

import java.time.Duration;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.List;
import java.util.Objects;

/**
 * Panel which display a progress SERP bar.
 */
public class SerpLoadingPanelController extends DataLoadingProgressPanelController<GetSerpOperation> {

    /**
     * Engine used on the previous refresh. It starts as null, so the first refresh with a non-null
     * engine clears the cache.
     */
    private SearchEngineType lastSearchEngineType;
    /**
     * Check date used on the previous refresh, compared on each refresh to decide whether cached
     * results still apply.
     */
    private Date lastCheckDate;
    /**
     * Holds at most 10 keywords, and each entry expires 20 seconds after it is written. Soft
     * values let the garbage collector drop lists under memory pressure. Opening the same keyword
     * again within 20 seconds, with the same engine and date, is served from here.
     */
    private Cache<String, List<SearchResult>> cache = Caffeine.newBuilder()
            .softValues()
            .expireAfterWrite(Duration.of(20, ChronoUnit.SECONDS))
            .maximumSize(10)
            .build();

    public SerpLoadingPanelController() {
        super(new RankTrackerStringKey("dialog.serpLightAnalysis.loading"));
    }

    @Override
    protected void refreshData() throws Exception {
        SerpDialogController dialogProvider = getNotNullProvider(SerpDialogController.class);
        SerpDialogSettings settings = dialogProvider.getSettings();
        SearchEngineType searchEngineType = settings.getSearchEngineType();

        // The cache key is only the keyword, so results fetched for another engine or check date
        // must not be reused.
        if (!Objects.equals(lastSearchEngineType, searchEngineType)
                || !Objects.equals(lastCheckDate, settings.getCheckDate())) {
            lastSearchEngineType = searchEngineType;
            lastCheckDate = settings.getCheckDate();
            cache.invalidateAll();
        }
        // A hit finishes loading immediately with the cached list. A miss, including an expired or
        // collected entry, falls through to the base class refresh.
        List<SearchResult> ifPresent = cache.getIfPresent(dialogProvider.getSettings().getKeyword());

        if (ifPresent != null) {
            DataLoadingProvider dataLoadingProvider = getNotNullProvider(DataLoadingProvider.class);
            dataLoadingProvider.setLoadedData(ifPresent);
            dataLoadingProvider.loadingFinished();
        } else {
            super.refreshData();
        }
    }

    @Override
    protected void applyOperationResult(DataLoadingProvider provider, GetSerpOperation operation) {
        List<SearchResult> searchResults = operation.getSearchResults();
        SerpDialogController dialogProvider = getNotNullProvider(SerpDialogController.class);
        // Stored under the keyword read now; the check date is not part of the key, so the cache
        // is cleared on refresh when the date changes.
        cache.put(dialogProvider.getSettings().getKeyword(), operation.getSearchResults());
        provider.setLoadedData(searchResults);
    }

    @Override
    protected GetSerpOperation createRootOperation() {
        ApplicationControllerImpl applicationController = (ApplicationControllerImpl) getApplicationController();
        ApplicationParametersService parametersService = applicationController.getParametersService();
        TokenStoreService tokenStoreService = parametersService.getTokenStoreService();
        ServerRequestInfo serverRequestInfo = applicationController.getServerRequestInfo();
        // The page reader is created for the application's own services from the same server
        // request info that GetSerpOperation later reads for its credentials.
        PageReader pageReader = PageReaderFactory.getInstance(applicationController.getConnectionSettings()).createPageReaderForOurServices(serverRequestInfo);
        SerpDialogController dialogProvider = getNotNullProvider(SerpDialogController.class);
        // Registers this controller as the dialog's stop handler, so a stop request from the
        // dialog reaches this controller.
        dialogProvider.setOperationStopHandler(this);

        SerpDialogSettings settings = dialogProvider.getSettings();

        // Settings are read when the operation is created, so it uses the same engine and date
        // that refreshData compared against.
        return new GetSerpOperation(pageReader,
                serverRequestInfo,
                new ThreadSafeTokenHolder(tokenStoreService.getSpsTokenHolder()),
                settings.getKeyword(),
                settings.getSearchEngineType(),
                settings.getCheckDate());
    }
}
