/*
 * Gathers difficulty metrics for a list of SERP results and writes them into those same result
 * objects. The constructor adds the optional secondary landing page, splits the list into chunks,
 * and for each chunk creates four sub-operations: traffic and keyword count, referring domains to
 * the page, referring domains to the domain, and in-link ranks. Each sub-operation sends one
 * request for its chunk and matches the response rows back by the page's ASCII URL string. A
 * missing row is only logged. The caller's callback runs once the composite operation has
 * finished.
 */
package com.calnobex.ranktracker.modules.newserpanalysis.utils;

import com.calnobex.commons.application.modules.license.KeyExpiredException;
import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.io.blex.api.BlexClient;
import com.calnobex.commons.io.blex.api.Mode;
import com.calnobex.commons.io.blex.api.inlink.InLinkRank;
import com.calnobex.commons.io.blex.api.inlink.InLinkRankRequest;
import com.calnobex.commons.io.blex.api.inlink.InLinkRankResponse;
import com.calnobex.commons.io.blex.api.metrics.Metrics;
import com.calnobex.commons.io.blex.api.metrics.MetricsRequest;
import com.calnobex.commons.io.blex.api.metrics.MetricsResponse;
import com.calnobex.commons.io.blex.impl.BlexClientImpl;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.utils.PageReaderHttpClient;
import com.calnobex.commons.io.utils.SpsTokenHolder;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.localization.IStringKey;
import com.calnobex.commons.localization.stringkey.OperationConstants;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.os.Platform;
import com.calnobex.ranktracker.data.SerpAnalysisResult;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.belprime.sps.rankedkeywords.client.RankedKeywordsClient;
import com.belprime.sps.rankedkeywords.client.impl.RankedKeywordsClientImpl;
import com.belprime.sps.rankedkeywords.web.api.Scope;
import com.belprime.sps.rankedkeywords.web.api.traffic.total.TotalTrafficByUrl;
import com.belprime.sps.rankedkeywords.web.api.traffic.total.TotalTrafficRequest;
import com.belprime.sps.rankedkeywords.web.api.traffic.total.TotalTrafficResponse;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

class GetKeywordDifficultyMetricsOperation extends ConcurrentCompositeOperation{

    private static final Logger LOG = LoggerFactory.getLogger(GetKeywordDifficultyMetricsOperation.class);

    /**
     * Chunk size for every request. For example, 250 results give chunks of 100, 100 and 50, so 3
     * operations of each of the 4 kinds, 12 in all.
     */
    private static final int MAX_URLS_PER_REQUEST = 100;

    /**
     * Callback run from operationFinished, after the superclass has finished its own handling.
     */
    private final Runnable endOperationAction;

    GetKeywordDifficultyMetricsOperation(IProxifiedConnectionSettings connectionSettings,
                                         LivePlanProvider livePlanProvider,
                                         ServerRequestInfo serverRequestInfo,
                                         TokenHolder spsTokenHolder,
                                         TokenHolder blexTokenHolder,
                                         List<SerpAnalysisResult> serpAnalysisResultList,
                                         @Nullable SerpAnalysisResult secondaryLandingPageResult,
                                         Runnable endOperationAction) {
        super(IStringKey.EMPTY);
        this.endOperationAction = endOperationAction;

        // The secondary result is appended to a new copy, so the list the caller passed in is
        // never modified, and an unmodifiable list can still be given.
        if (secondaryLandingPageResult != null) {
            serpAnalysisResultList = new ArrayList<>(serpAnalysisResultList);
            serpAnalysisResultList.add(secondaryLandingPageResult);
        }

        // Partitions keep the original order and the same result objects. An empty list gives no
        // partitions and so no sub-operations.
        List<List<SerpAnalysisResult>> partitions = Lists.partition(serpAnalysisResultList, MAX_URLS_PER_REQUEST);

        // The four groups each set different fields on a result, so they do not overwrite each
        // other: traffic sets keyword count and traffic, URL mode sets backlinks to page, HOST
        // mode sets backlinks to domain, and ranks sets both in-link ranks.
        List<Operation> trafficKeywordsOperations = partitions.stream()
                .map(el -> new TrafficKeywordsOperation(connectionSettings, serverRequestInfo, spsTokenHolder, el))
                .collect(Collectors.toList());

        List<Operation> sitesLinkingToPageOperations = partitions.stream()
                .map(el -> new BlexLinkingPagesOperation(connectionSettings, livePlanProvider, serverRequestInfo, blexTokenHolder, el, Mode.URL))
                .collect(Collectors.toList());

        List<Operation> sitesLinkingToDomainOperations = partitions.stream()
                .map(el -> new BlexLinkingPagesOperation(connectionSettings, livePlanProvider, serverRequestInfo, blexTokenHolder, el, Mode.HOST))
                .collect(Collectors.toList());

        List<Operation> ranksOperations = partitions.stream()
                .map(el -> new BlexRanksOperation(connectionSettings, livePlanProvider, serverRequestInfo, blexTokenHolder, el))
                .collect(Collectors.toList());
        addSubOperations(trafficKeywordsOperations);
        addSubOperations(sitesLinkingToPageOperations);
        addSubOperations(sitesLinkingToDomainOperations);
        addSubOperations(ranksOperations);

    }

    @Override
    protected void operationFinished() {
        // The superclass's finishing logic runs before the caller's callback.
        super.operationFinished();
        this.endOperationAction.run();
    }

    /**
     * Fills keyword count and traffic for one chunk from the ranked-keywords service.
     */
    private static class TrafficKeywordsOperation extends IndeterminateOperation {

        private final IProxifiedConnectionSettings connectionSettings;
        private final ServerRequestInfo serverRequestInfo;
        private final TokenHolder spsTokenHolder;
        private final List<SerpAnalysisResult> serpAnalysisResultList;

        private TrafficKeywordsOperation(IProxifiedConnectionSettings connectionSettings,
                                        ServerRequestInfo serverRequestInfo,
                                        TokenHolder spsTokenHolder,
                                        List<SerpAnalysisResult> serpAnalysisResultList) {
            super(new RankTrackerStringKey("operation.serpAnalysis.keywordDifficultyMetrics.traffic.name"));
            this.connectionSettings = connectionSettings;
            this.serverRequestInfo = serverRequestInfo;
            this.spsTokenHolder = spsTokenHolder;
            this.serpAnalysisResultList = serpAnalysisResultList;
        }

        @Override
        protected void execute() throws Exception {
            // Pages are sent in ASCII form. The same conversion is used as the lookup key below,
            // so a row only matches if the service returns the URL string exactly as it was sent.
            List<String> urls = this.serpAnalysisResultList.stream()
                    .map(SerpAnalysisResult::getPage)
                    .map(UnicodeURL::toAsciiString)
                    .collect(Collectors.toList());

            // A new client, with its own cached page reader, is built on each execution.
            RankedKeywordsClient rankedKeywordsClient = createRankedKeywordsClient();
            // Traffic is requested with the domain-with-subdomains scope for every URL in the
            // chunk, all in one call.
            TotalTrafficResponse response = rankedKeywordsClient.getTotalTraffic(new TotalTrafficRequest(Scope.DOMAIN_WITH_SUBS, urls));

            Map<String, TotalTrafficByUrl> trafficDataMap = collectTrafficResults(response);

            synchronized (this.serpAnalysisResultList) {
                this.serpAnalysisResultList.forEach(serpAnalysisResult -> {
                    TotalTrafficByUrl traffic = trafficDataMap.get(serpAnalysisResult.getPage().toAsciiString());
                    // A result with no matching row keeps whatever keyword count and traffic it
                    // already had.
                    if (traffic == null) {
                        LOG.warn("TrafficKeywordsOperation: can't find traffic data for {}", serpAnalysisResult.getPage().toUnicodeString());
                    } else {
                        serpAnalysisResult.setKeywordCount(traffic.getKeywordCount());
                        serpAnalysisResult.setTraffic(traffic.getTraffic());
                    }
                });
            }

        }

        private RankedKeywordsClient createRankedKeywordsClient() {
            PageReader pageReader = PageReaderFactory.getInstance(connectionSettings).createCachedPageReader();

            // Both service URLs can be overridden through environment variables; otherwise the
            // given defaults are used.
            RankedKeywordsClientImpl.Builder builder = new RankedKeywordsClientImpl.Builder()
                    .setAuthBaseUrl(Platform.getEnviromentVariable("AUTH_RANKING_KEYWORDS_URL", "http://rankings.example"))
                    .setBaseUrl(Platform.getEnviromentVariable("RANKING_KEYWORDS_URL", "http://rankings.example"))
                    .setTokenHolder(new SpsTokenHolder(spsTokenHolder))
                    .setHttpClient(new PageReaderHttpClient(pageReader));

            // Authentication depends on the registration key. An empty key builds the client from
            // the personal ID, and a non-empty key builds it from the registration name and key.
            return StringUtil.isEmpty(serverRequestInfo.getRegKey()) ?
                    builder.build(serverRequestInfo.getPersonalID()) :
                    builder.build(serverRequestInfo.getRegName(), serverRequestInfo.getRegKey());
        }

        /**
         * Rows are indexed by URL. When the same URL appears twice, the first row is kept and a
         * warning names that URL.
         */
        private static Map<String, TotalTrafficByUrl> collectTrafficResults(TotalTrafficResponse response) {
            return response.getTrafficByUrl()
                    .stream()
                    .collect(Collectors.toMap(TotalTrafficByUrl::getUrl, Function.identity(), (t1, t2) -> {
                        LOG.warn("Duplicated traffic found for {}", t1.getUrl());
                        return t1;
                    }));
        }

    }

    /**
     * Fills the domain and page in-link ranks for one chunk from the backlink service.
     */
    private static class BlexRanksOperation extends IndeterminateOperation {

        private final IProxifiedConnectionSettings connectionSettings;
        private final LivePlanProvider livePlanProvider;
        private final ServerRequestInfo serverRequestInfo;
        private final TokenHolder blexTokenHolder;
        private final List<SerpAnalysisResult> serpAnalysisResultList;

        private BlexRanksOperation(IProxifiedConnectionSettings connectionSettings,
                                   LivePlanProvider livePlanProvider,
                                   ServerRequestInfo serverRequestInfo,
                                   TokenHolder blexTokenHolder,
                                   List<SerpAnalysisResult> serpAnalysisResultList) {
            super(new RankTrackerStringKey("operation.serpAnalysis.keywordDifficultyMetrics.ranks.name"));
            this.connectionSettings = connectionSettings;
            this.livePlanProvider = livePlanProvider;
            this.serverRequestInfo = serverRequestInfo;
            this.blexTokenHolder = blexTokenHolder;
            this.serpAnalysisResultList = serpAnalysisResultList;
        }

        @Override
        protected void execute() throws Exception {
            // An expired live plan fails the operation before any request is sent.
            if (livePlanProvider.isLivePlanExpired()) {
                throw new KeyExpiredException();
            }

            List<String> urls = this.serpAnalysisResultList.stream()
                    .map(SerpAnalysisResult::getPage)
                    .map(UnicodeURL::toAsciiString)
                    .collect(Collectors.toList());

            PageReader pageReader = PageReaderFactory.getInstance(connectionSettings).createCachedPageReader();

            BlexClient blexClient = new BlexClientImpl(pageReader, serverRequestInfo, blexTokenHolder);

            // One rank request covers the whole chunk of URLs.
            InLinkRankResponse response = blexClient.getInLinkRank(new InLinkRankRequest(urls));

            Map<String, InLinkRank> urlDataMap = collectRankResults(response);

            synchronized (this.serpAnalysisResultList) {
                this.serpAnalysisResultList.forEach( serpAnalysisResult -> {
                    InLinkRank ranks = urlDataMap.get(serpAnalysisResult.getPage().toAsciiString());
                    // A result with no matching rank row keeps its previous rank values.
                    if (ranks == null) {
                        LOG.warn("BlexRanksOperation: can't find ranks for {}", serpAnalysisResult.getPage().toUnicodeString());
                    } else {
                        serpAnalysisResult.setDomainInLinkRank(ranks.getDomainRank());
                        serpAnalysisResult.setPageInLinkRank(ranks.getPageRank());
                    }
                });
            }

            // A completion message is logged only after every result in the chunk has been
            // processed.
            log(OperationConstants.DONE_STATUS.getString());
        }

        /**
         * Duplicate URLs keep the first rank row. The warning does not name the URL.
         */
        private static Map<String, InLinkRank> collectRankResults(InLinkRankResponse response) {
            return response.getRanks()
                    .stream()
                    .collect(Collectors.toMap(inLinkRank -> inLinkRank.getUrl(), Function.identity(), (url1, url2) -> {
                        LOG.warn("Duplicated url found");
                        return url1;
                    }));
        }

    }

    /**
     * Fills the referring-domain count for one chunk. The mode decides whether the count is for
     * the exact page or for its whole host.
     */
    private static class BlexLinkingPagesOperation extends IndeterminateOperation {

        private final IProxifiedConnectionSettings connectionSettings;
        private final LivePlanProvider livePlanProvider;
        private final ServerRequestInfo serverRequestInfo;
        private final TokenHolder blexTokenHolder;
        private final List<SerpAnalysisResult> serpAnalysisResultList;
        private final Mode mode;

        private BlexLinkingPagesOperation(IProxifiedConnectionSettings connectionSettings,
                                          LivePlanProvider livePlanProvider,
                                          ServerRequestInfo serverRequestInfo,
                                          TokenHolder blexTokenHolder,
                                          List<SerpAnalysisResult> serpAnalysisResultList,
                                          Mode mode) {
            super(new RankTrackerStringKey("operation.serpAnalysis.keywordDifficultyMetrics.backlinks.name"));
            this.connectionSettings = connectionSettings;
            this.livePlanProvider = livePlanProvider;
            this.serverRequestInfo = serverRequestInfo;
            this.blexTokenHolder = blexTokenHolder;
            this.serpAnalysisResultList = serpAnalysisResultList;
            this.mode = mode;
        }

        @Override
        protected void execute() throws Exception {
            // As with ranks, an expired live plan stops the operation before any network call.
            if (livePlanProvider.isLivePlanExpired()) {
                throw new KeyExpiredException();
            }

            List<String> urls = this.serpAnalysisResultList.stream()
                    .map(SerpAnalysisResult::getPage)
                    .map(UnicodeURL::toAsciiString)
                    .collect(Collectors.toList());

            PageReader pageReader = PageReaderFactory.getInstance(connectionSettings).createCachedPageReader();

            BlexClient blexClient = new BlexClientImpl(pageReader, serverRequestInfo, blexTokenHolder);
            // The mode is sent with the request, so URL and HOST operations for the same chunk
            // make two separate calls.
            MetricsResponse dataResponse = blexClient.getMetrics(new MetricsRequest(urls, mode));

            Map<String, Metrics> results = collectResults(dataResponse);

            this.serpAnalysisResultList.forEach(serpAnalysisResult -> {
                Metrics metrics = results.get(serpAnalysisResult.getPage().toAsciiString());
                if (metrics != null) {
                    // Only URL and HOST are handled; any other mode would leave the result
                    // unchanged.
                    switch (mode) {
                        case URL:
                            // The number of referring domains is what gets stored as backlinks to
                            // the page.
                            serpAnalysisResult.setBacklinksToPage(metrics.getRefdomains());
                            break;
                        case HOST:
                            serpAnalysisResult.setBacklinksToDomain(metrics.getRefdomains());
                            break;
                    }
                } else {
                    // The warning includes the mode, so page-level and host-level gaps for the
                    // same URL can be told apart.
                    LOG.warn("BlexLinkingPagesOperation ({}): can't find metrics for {}", mode, serpAnalysisResult.getPage().toUnicodeString());
                }
            });

            log(OperationConstants.DONE_STATUS.getString());
        }

        /**
         * Same duplicate rule as the rank lookup: the first metrics row for a URL wins.
         */
        private static Map<String, Metrics> collectResults(MetricsResponse dataResponse) {
            return dataResponse.getMetrics()
                    .stream()
                    .collect(Collectors.toMap(metrics -> metrics.getUrl(), Function.identity(), (m1, m2) -> {
                        LOG.warn("Duplicated url found");
                        return m1;
                    }));
        }

    }

}
