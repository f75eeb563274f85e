/*
 * Builds page difficulty data for one keyword on one search engine. It first tries a remote
 * keyword difficulty index. If the index has no per-page data for the keyword, it reads the search
 * results page and gathers difficulty factors per page instead. The inner
 * SerpSearchEngineResultsPageOperation is the only sub-operation added at construction. It either
 * fills its collection from the index response or queues further sub-operations on this composite,
 * and each factors operation that finishes unstopped replaces the collection. When the composite
 * finishes, each page in the collection is scored with KeywordDifficultyUtils.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.modules.io.searchengine.util.SearchEngineResultProvider;
import com.calnobex.commons.application.modules.io.searchengine.util.mapper.SearchEngineTypeMapper;
import com.calnobex.commons.application.modules.io.searchengine.util.mapper.SearchEngineTypeMapperFactoryImpl;
import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.utils.PageReaderHttpClient;
import com.calnobex.commons.io.utils.SpsTokenHolder;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.localization.stringkey.OperationConstants;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.modules.concurrent.util.operations.OperationState;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.os.Platform;
import com.calnobex.ranktracker.data.api.IKeywordTrackingSettings;
import com.calnobex.ranktracker.data.util.KeywordDifficultyUtils;
import com.calnobex.ranktracker.data.util.PageDifficultyDataImpl;
import com.belprime.sps.keyworddifficulty.client.KeywordDifficultyClient;
import com.belprime.sps.keyworddifficulty.client.impl.KeywordDifficultyClientImpl;
import com.belprime.sps.keyworddifficulty.webapi.v1.model.KeywordDifficulty;
import com.belprime.sps.keyworddifficulty.webapi.v1.model.KeywordDifficultyRequest;
import com.belprime.sps.keyworddifficulty.webapi.v1.model.KeywordDifficultyResponse;
import com.belprime.sps.serp.searchengine.SearchEngine;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class UpdateSerpKeywordDifficultyCompositeOperation extends ConcurrentCompositeOperation {
    /**
     * The logger is keyed to the inner operation class, which is the only code in this file that
     * logs.
     */
    private static final Logger LOG = LoggerFactory.getLogger(SerpSearchEngineResultsPageOperation.class);

    /**
     * Held so that the finish hook and the getter can read the collection the inner operation
     * builds.
     */
    private final SerpSearchEngineResultsPageOperation serpSearchEngineResultsPageOperation;

    public UpdateSerpKeywordDifficultyCompositeOperation(
            IProxifiedConnectionSettings connectionSettings,
            IKeywordTrackingSettings keywordTrackingSettings,
            SearchEngineResultProvider searchEngineResultProvider,
            LivePlanProvider livePlanProvider,
            ServerRequestInfo serverRequestInfo,
            TokenHolder spsTokenHolder,
            TokenHolder blexTokenHolder,
            SearchEngineType searchEngineType,
            String keyword
    ) {
        super(new RankTrackerStringKey("operation.updateKeywordDifficulty.name"));

        // The assignment inside the call both stores the inner operation and registers it as a
        // sub-operation.
        addSubOperation(serpSearchEngineResultsPageOperation = new SerpSearchEngineResultsPageOperation(
                connectionSettings,
                keywordTrackingSettings,
                searchEngineResultProvider,
                livePlanProvider,
                serverRequestInfo,
                spsTokenHolder,
                blexTokenHolder,
                searchEngineType,
                keyword)
        );
    }

    @Override
    protected void operationFinished() {
        // The parent's finish logic runs first; scoring then updates each page in the collection
        // in place. If the collection is still the empty list set in the inner constructor,
        // nothing is scored.
        super.operationFinished();

        serpSearchEngineResultsPageOperation.getPageDifficultyCollection().forEach(pageDifficultyData ->
                pageDifficultyData.setDifficultyScore(KeywordDifficultyUtils.calculatePageDifficultyScore(pageDifficultyData)));
    }

    /**
     * Returns the inner operation's current list itself, not a copy.
     */
    public List<PageDifficultyDataImpl> getPageDifficultyCollection() {
        return serpSearchEngineResultsPageOperation.getPageDifficultyCollection();
    }

    /**
     * A non-static inner class, so it can add sub-operations to the enclosing composite and be
     * reached from their hooks.
     */
    private class SerpSearchEngineResultsPageOperation extends IndeterminateOperation {

        private final IProxifiedConnectionSettings connectionSettings;
        private final IKeywordTrackingSettings keywordTrackingSettings;
        private final SearchEngineResultProvider searchEngineResultProvider;
        private final LivePlanProvider livePlanProvider;
        private final ServerRequestInfo serverRequestInfo;
        private final TokenHolder spsTokenHolder;
        private final TokenHolder blexTokenHolder;
        private final SearchEngineType searchEngineType;
        private final String keyword;
        /**
         * Not final, because the index path or a finished factors operation replaces the whole
         * list.
         */
        private List<PageDifficultyDataImpl> pageDifficultyCollection;

        private SerpSearchEngineResultsPageOperation(
                IProxifiedConnectionSettings connectionSettings,
                IKeywordTrackingSettings keywordTrackingSettings,
                SearchEngineResultProvider searchEngineResultProvider,
                LivePlanProvider livePlanProvider,
                ServerRequestInfo serverRequestInfo,
                TokenHolder spsTokenHolder,
                TokenHolder blexTokenHolder,
                SearchEngineType searchEngineType,
                String keyword) {
            super(new RankTrackerStringKey("operation.updateKeywordDifficulty.name"));

            this.connectionSettings = connectionSettings;
            this.keywordTrackingSettings = keywordTrackingSettings;
            this.searchEngineResultProvider = searchEngineResultProvider;
            this.livePlanProvider = livePlanProvider;
            this.serverRequestInfo = serverRequestInfo;
            this.spsTokenHolder = spsTokenHolder;
            this.blexTokenHolder = blexTokenHolder;
            this.searchEngineType = searchEngineType;
            this.keyword = keyword;

            // Starts as an empty list, so the getter does not return null when the index returns
            // no results.
            pageDifficultyCollection = new ArrayList<>();
        }

        @Override
        protected void execute() throws Exception {

            SearchEngineTypeMapper searchEngineTypeMapper = SearchEngineTypeMapperFactoryImpl
                    .getInstance()
                    .getSearchEngineTypeMapper(searchEngineType);

            // A null mapper means the engine type is unsupported; the operation fails here before
            // the client is built or any request is sent.
            if (searchEngineTypeMapper == null) {
                throw new IllegalArgumentException(
                        "Unsupported search engine " + searchEngineType.getType() + " " + searchEngineType.getCountryId()
                );
            }

            SearchEngine searchEngine = searchEngineTypeMapper.toSearchEngine(searchEngineType);

            // Both endpoints come from environment variables that share the same fallback.
            // Requests go through a page reader created from the supplied connection settings, and
            // the given token holder is wrapped in SpsTokenHolder.
            KeywordDifficultyClientImpl.Builder builder = new KeywordDifficultyClientImpl.Builder()
                    .authBaseUrl(Platform.getEnviromentVariable("AUTH_KEYWORD_DIFFICULTY_URL", "http://serp-manager.example"))
                    .baseUrl(Platform.getEnviromentVariable("KEYWORD_DIFFICULTY_URL", "http://serp-manager.example"))
                    .httpClient(new PageReaderHttpClient(PageReaderFactory.getInstance(connectionSettings).createPageReader()))
                    .tokenHolder(new SpsTokenHolder(spsTokenHolder));

            // An empty registration key selects the client built from the personal ID. Otherwise
            // the registration name and key are used together.
            KeywordDifficultyClient keywordDifficultyClient = StringUtil.isEmpty(serverRequestInfo.getRegKey()) ?
                    builder.build(serverRequestInfo.getPersonalID()) :
                    builder.build(serverRequestInfo.getRegName(), serverRequestInfo.getRegKey());

            // The request names a single keyword, so the response is expected to hold at most one
            // result.
            KeywordDifficultyResponse keywordDifficulty = keywordDifficultyClient.getKeywordDifficulty(new KeywordDifficultyRequest(
                    searchEngine.getType(),
                    searchEngine.getCountry(),
                    Collections.singletonList(keyword))
            );

            List<KeywordDifficulty> difficultyResults = keywordDifficulty.getResults();

            // If the result list is empty, the operation logs a warning and returns with no DONE
            // log and no fallback to reading the search results page, leaving the collection
            // empty.
            if (difficultyResults.isEmpty()) {
                LOG.warn("No results from keyword difficulty index keyword {} search engine {}:{}",
                        keyword,
                        searchEngine.getType(),
                        searchEngine.getCountry());
                return;
            }

            // This is checked only when assertions are enabled; otherwise any extra results are
            // ignored and only the first is used.
            assert difficultyResults.size() == 1;

            KeywordDifficulty difficultyResponse = difficultyResults.get(0);

            // Per-page results from the index are converted directly. An empty page list triggers
            // the search results page fallback.
            if (!difficultyResponse.getResults().isEmpty()) {
                pageDifficultyCollection = UpdateKeywordDifficultyFromIndexBatchOperation.toPageDifficultyData(difficultyResponse);
            } else {
                // No index data for this keyword: read the search results page instead
                addUpdateKeywordDifficultySearchEngineResultsPageOperation();
            }

            // Logged on both paths. On the fallback path the page reading has only been queued at
            // this point.
            log(OperationConstants.DONE_STATUS.getString());
        }

        /**
         * Adds the fallback to the outer composite. Each time the results-page operation supplies
         * page data, a factors composite for that data is added as well. The last argument is a
         * no-op callback.
         */
        private void addUpdateKeywordDifficultySearchEngineResultsPageOperation() {
            UpdateSerpKeywordDifficultyCompositeOperation.this.addSubOperation(new UpdateKeywordDifficultySearchEngineResultsPageOperation(
                    keywordTrackingSettings,
                    searchEngineResultProvider,
                    searchEngineType,
                    keyword,
                    pageDifficultyData -> UpdateSerpKeywordDifficultyCompositeOperation.this.addSubOperation(new UpdateKeywordDifficultyFactorsCompositeOperation(
                            connectionSettings,
                            livePlanProvider,
                            serverRequestInfo,
                            blexTokenHolder,
                            pageDifficultyData) {
                        @Override
                        protected void operationFinished() {
                            super.operationFinished();

                            // A stopped factors operation leaves the collection as it was.
                            // Otherwise the whole list is replaced with the pages this operation
                            // processed.
                            if (getOperationState() != OperationState.STOPPED) {
                                SerpSearchEngineResultsPageOperation.this.pageDifficultyCollection = pageDifficultyData;
                            }
                        }
                    }),
                    () -> {})
            );
        }

        private List<PageDifficultyDataImpl> getPageDifficultyCollection() {
            return pageDifficultyCollection;
        }
    }
}
