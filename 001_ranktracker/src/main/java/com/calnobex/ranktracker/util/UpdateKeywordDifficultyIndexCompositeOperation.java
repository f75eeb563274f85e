/*
 * Fetches keyword difficulty data for a keyword list in batches and collects one ranked page list
 * per keyword. The constructor builds one keyword-difficulty client and maps the search engine
 * type once, then adds one sub-operation per batch, all sharing that client. Each batch sends a
 * single request, and its callback turns every keyword entry of the response into page difficulty
 * records stored in a shared map. The statistic starts at the total keyword count and grows by a
 * batch's size when that batch finishes. Callers read the map through getResults once the
 * operation has run.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.modules.io.searchengine.util.mapper.SearchEngineTypeMapper;
import com.calnobex.commons.application.modules.io.searchengine.util.mapper.SearchEngineTypeMapperFactoryImpl;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.utils.PageReaderHttpClient;
import com.calnobex.commons.io.utils.SpsTokenHolder;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.modules.concurrent.util.OperationStatisticProvider;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperationWithResult;
import com.calnobex.commons.modules.concurrent.util.operations.OperationResultAcceptor;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURLFactory;
import com.calnobex.commons.util.os.Platform;
import com.calnobex.ranktracker.data.util.KeywordDifficultyUtils;
import com.calnobex.ranktracker.data.util.PageDifficultyDataImpl;
import com.calnobex.ranktracker.data.util.Position;
import com.belprime.sps.keyworddifficulty.client.KeywordDifficultyClient;
import com.belprime.sps.keyworddifficulty.client.impl.KeywordDifficultyClientImpl;
import com.belprime.sps.keyworddifficulty.webapi.v1.model.KeywordDifficulty;
import com.belprime.sps.keyworddifficulty.webapi.v1.model.KeywordDifficultyRequest;
import com.belprime.sps.keyworddifficulty.webapi.v1.model.KeywordDifficultyResponse;
import com.belprime.sps.keyworddifficulty.webapi.v1.model.Result;
import com.belprime.sps.serp.searchengine.SearchEngine;
import com.google.common.collect.Lists;

import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

public class UpdateKeywordDifficultyIndexCompositeOperation extends ConcurrentCompositeOperation implements
    OperationStatisticProvider<UpdateKeywordDifficultyOperationStatistic> {
    /**
     * Lists.partition cuts the input into consecutive chunks of this size, so 1,200 keywords give
     * three requests of 500, 500 and 200 keywords.
     */
    private static final int BATCH_SIZE = 500;

    /**
     * A ConcurrentHashMap, because each batch callback writes to it. It is keyed by the keyword
     * text in the response rather than the input text, and a keyword seen again in a later
     * response replaces the earlier list.
     */
    private final Map<String, List<PageDifficultyDataImpl>> results = new ConcurrentHashMap<>();
    private final UpdateKeywordDifficultyOperationStatistic operationStatistic;

    public UpdateKeywordDifficultyIndexCompositeOperation(IProxifiedConnectionSettings connectionSettings, ServerRequestInfo serverRequestInfo,
                                                           TokenHolder spsTokenHolder, SearchEngineType searchEngineType, List<String> keywords) {
        super(new RankTrackerStringKey("operation.updateKeywordDifficulty.name"));

        // The total is fixed from the full input size before any batch exists, so progress counts
        // relate to all keywords.
        this.operationStatistic = new UpdateKeywordDifficultyOperationStatistic(keywords.size());

        KeywordDifficultyClient keywordDifficultyClient = createKeywordDifficultyClient(connectionSettings, serverRequestInfo, spsTokenHolder);
        // The service identifies the engine by type and country, and both are taken from the
        // mapped SearchEngine and passed into every batch request.
        SearchEngineTypeMapper searchEngineTypeMapper = SearchEngineTypeMapperFactoryImpl.getInstance().getSearchEngineTypeMapper(searchEngineType);
        SearchEngine searchEngine = searchEngineTypeMapper.toSearchEngine(searchEngineType);

        // Guava partitions are views of the original list, so the caller's list must not change
        // structurally while batches are still pending.
        for (final List<String> keywordsBatch : Lists.partition(keywords, BATCH_SIZE)) {
            addSubOperation(new UpdateKeywordDifficultyIndexOperation(keywordDifficultyClient, searchEngine.getType(), searchEngine.getCountry(), keywordsBatch,
                    difficultyBatchResponse -> {
                        for (KeywordDifficulty difficultyResponse : difficultyBatchResponse.getResults()) {
                            results.put(difficultyResponse.getKeyword(), toPageDifficultyData(difficultyResponse.getResults()));
                        }
                    }) {
                @Override
                protected void operationFinished() {
                    // Adds the whole batch size no matter how many keywords came back in that
                    // batch's response.
                    operationStatistic.increaseKeywordDifficultyComplete(keywordsBatch.size());
                }
            });
        }
    }

    /**
     * Builds page records in response order, with the 1-based list index as the ranking position,
     * so the third result gets Position(3). An empty result list gives an empty page list. A URL
     * that cannot be parsed throws out of the loop, and the keyword being converted is then not
     * stored.
     */
    private List<PageDifficultyDataImpl> toPageDifficultyData(List<Result> results) throws MalformedURLException {
        List<PageDifficultyDataImpl> pageDifficulties = new ArrayList<>();

        for (int i = 0; i < results.size(); i++) {
            Result result = results.get(i);

            PageDifficultyDataImpl pageDifficultyData = new PageDifficultyDataImpl(UnicodeURLFactory.getInstance().createUnicodeURL(result.getUrl()),
                    new Position(i + 1));

            pageDifficultyData.setBlexPageRank(result.getInLinkRank());
            pageDifficultyData.setBlexDomainRank(result.getDomainInLinkRank());
            pageDifficultyData.setPageReferencesSites(result.getLinkingDomains());
            pageDifficultyData.setDomainReferencesSites(result.getDomainLinkingDomains());
            // Set last because the score is computed from the rank, referring-site and domain
            // values written just above.
            pageDifficultyData.setDifficultyScore(KeywordDifficultyUtils.calculatePageDifficultyScore(pageDifficultyData));

            pageDifficulties.add(pageDifficultyData);
        }

        return pageDifficulties;
    }

    @NotNull
    private KeywordDifficultyClient createKeywordDifficultyClient(IProxifiedConnectionSettings connectionSettings, ServerRequestInfo serverRequestInfo,
                                                                   TokenHolder spsTokenHolder) {
        KeywordDifficultyClientImpl.Builder builder = new KeywordDifficultyClientImpl.Builder()
                .authBaseUrl(Platform.getEnviromentVariable("AUTH_KEYWORD_DIFFICULTY_URL", "http://api.example"))
                .baseUrl(Platform.getEnviromentVariable("KEYWORD_DIFFICULTY_URL", "http://api.example"))
                .httpClient(new PageReaderHttpClient(PageReaderFactory.getInstance(connectionSettings).createPageReader()))
                .tokenHolder(new SpsTokenHolder(spsTokenHolder));

        // An empty registration key selects the personal-ID variant of build, and otherwise the
        // registration name and key are used.
        return StringUtil.isEmpty(serverRequestInfo.getRegKey()) ?
                builder.build(serverRequestInfo.getPersonalID()) :
                builder.build(serverRequestInfo.getRegName(), serverRequestInfo.getRegKey());
    }

    @Override
    public UpdateKeywordDifficultyOperationStatistic getOperationStatistic() {
        return operationStatistic;
    }

    /**
     * Returns the live map, not a copy, so reading it while batches are still running shows only
     * the keywords finished so far.
     */
    public Map<String, List<PageDifficultyDataImpl>> getResults() {
        return results;
    }

    /**
     * One request per batch: executeAndReturn sends the whole keyword chunk with the engine type
     * and region in one KeywordDifficultyRequest through the shared client.
     */
    private static class UpdateKeywordDifficultyIndexOperation extends IndeterminateOperationWithResult<KeywordDifficultyResponse> {

        private final String searchEngine;
        private final String region;
        private final List<String> keywords;
        private final KeywordDifficultyClient keywordDifficultyClient;

        private UpdateKeywordDifficultyIndexOperation(KeywordDifficultyClient keywordDifficultyClient, String searchEngine, String region,
                                                      List<String> keywords, OperationResultAcceptor<KeywordDifficultyResponse> resultAcceptor) {
            super(new RankTrackerStringKey("operation.updateKeywordDifficulty.name"), resultAcceptor);
            this.keywordDifficultyClient = keywordDifficultyClient;
            this.searchEngine = searchEngine;
            this.region = region;
            this.keywords = keywords;
        }

        @Override
        protected KeywordDifficultyResponse executeAndReturn() throws Exception {
            return keywordDifficultyClient.getKeywordDifficulty(new KeywordDifficultyRequest(searchEngine, region, keywords));
        }
    }
}
