/*
 * Requests a top-pages summary for one target URL from the ranked-keywords service and keeps it as
 * a SuggestTopPagesOperationResult. The settings' device, scope and rank types are turned into API
 * values by TopPagesMapper, while the country is passed through unchanged. The service client runs
 * over a PageReader whose read timeout is raised for this long request, and it is authenticated
 * with either a personal ID or a registration name and key. getOperationResult returns null until
 * execute completes.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.util.TopPagesMapper;
import com.calnobex.commons.io.pagereader.api.HttpSettings;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.pagereader.impl.PageReaderFactory;
import com.calnobex.commons.io.proxifier.ConnectionSettings;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.utils.PageReaderHttpClient;
import com.calnobex.commons.io.utils.SpsTokenHolder;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.model.competitorresearch.TopPage;
import com.calnobex.commons.model.competitorresearch.TopPagesSuggesterSettings;
import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.util.StringUtil;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.os.Platform;
import com.belprime.sps.rankedkeywords.client.RankedKeywordsClient;
import com.belprime.sps.rankedkeywords.client.impl.RankedKeywordsClientImpl;
import com.belprime.sps.rankedkeywords.web.api.toppages.TopPagesResponse;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

public class SuggestTopPagesOperation extends IndeterminateOperation {

    private final TopPagesSuggesterSettings suggesterSettings;
    private final IProxifiedConnectionSettings connectionSettings;
    private final ServerRequestInfo serverRequestInfo;
    private final TokenHolder spsTokenHolder;
    private final UnicodeURL targetUrl;
    private final TopPagesMapper mapper;

    /**
     * Set only at the end of a successful execute; an earlier stop or failure leaves it null.
     */
    private SuggestTopPagesOperationResult operationResult;

    public SuggestTopPagesOperation(TopPagesSuggesterSettings suggesterSettings,
                                    IProxifiedConnectionSettings connectionSettings,
                                    ServerRequestInfo serverRequestInfo,
                                    TokenHolder spsTokenHolder, UnicodeURL targetUrl) {
        super(new RankTrackerStringKey("operation.suggestTopPages.name")
                .withKey("_targetUrl", targetUrl.toUnicodeString()));
        this.suggesterSettings = suggesterSettings;
        this.connectionSettings = connectionSettings;
        this.serverRequestInfo = serverRequestInfo;
        this.spsTokenHolder = spsTokenHolder;
        this.targetUrl = targetUrl;
        this.mapper = new TopPagesMapper();
    }

    @Override
    protected void execute() throws Exception {
        // Copies the connection settings with a two-minute read timeout (120000 ms) instead of
        // changing the shared settings object.
        final IProxifiedConnectionSettings longHttpTimeoutConnectionSettings = ConnectionSettings.cloneWithNewHttpSettings(
                connectionSettings, HttpSettings.cloneWithMaxHttpReadTimeout(connectionSettings.getHttpSettings(),
                        (int) TimeUnit.MINUTES.toMillis(2)));
        final PageReader pageReader = PageReaderFactory.getInstance(longHttpTimeoutConnectionSettings).createPageReader();
        final RankedKeywordsClient client = createRankedKeywordsClient(pageReader);

        // Checks for a stop request before the slow remote call, and again after it, so a
        // cancelled operation neither sends the request nor builds a result.
        checkStopped();

        final TopPagesResponse response = client.getTopPagesSummary(
                targetUrl.toAsciiString(),
                mapper.toSearchEngine(suggesterSettings.getDeviceType()),
                suggesterSettings.getCountry(),
                mapper.toScope(suggesterSettings.getScopeType()),
                mapper.toRank(suggesterSettings.getRankType()));

        checkStopped();

        // Each API top page is converted to the model TopPage by the mapper; the totals are copied
        // from the response, and a -1 traffic or traffic cost stays -1.
        operationResult = new SuggestTopPagesOperationResult(response.getTopPages().stream()
                .map(mapper::fromApi).collect(Collectors.toList()),
                response.getPages(),
                response.getTraffic() == -1 ? -1 : response.getTraffic(),
                response.getTrafficCost() == -1 ? -1 : response.getTrafficCost(),
                response.getKeywords());
    }

    public SuggestTopPagesOperationResult getOperationResult() {
        return operationResult;
    }

    private RankedKeywordsClient createRankedKeywordsClient(PageReader pageReader) {
        // The service and auth base URLs come from environment variables and fall back to built-in
        // defaults; the supplied token holder is wrapped in SpsTokenHolder.
        final RankedKeywordsClientImpl.Builder builder = new RankedKeywordsClientImpl.Builder()
                .setTokenHolder(new SpsTokenHolder(spsTokenHolder))
                .setAuthBaseUrl(Platform.getEnviromentVariable("AUTH_RANKING_KEYWORDS_URL",
                        "http://keywords-service.example"))
                .setBaseUrl(Platform.getEnviromentVariable("RANKING_KEYWORDS_URL",
                        "http://keywords-service.example"))
                .setHttpClient(new PageReaderHttpClient(pageReader));

        // With an empty registration key the client is built from the personal ID; otherwise it
        // uses the registration name and key.
        return StringUtil.isEmpty(serverRequestInfo.getRegKey()) ?
                builder.build(serverRequestInfo.getPersonalID()) :
                builder.build(serverRequestInfo.getRegName(), serverRequestInfo.getRegKey());
    }

    /**
     * Immutable holder of the fetched summary; its private constructor means only
     * SuggestTopPagesOperation creates it.
     */
    public static class SuggestTopPagesOperationResult {

        private List<TopPage> topPages;
        private long pagesCount;
        private long traffic;
        private float trafficCost;
        private long keywords;

        private SuggestTopPagesOperationResult(List<TopPage> topPages, long pagesCount, long traffic,
                                               float trafficCost, long keywords) {
            this.topPages = topPages;
            this.pagesCount = pagesCount;
            this.traffic = traffic;
            this.trafficCost = trafficCost;
            this.keywords = keywords;
        }

        public List<TopPage> getTopPages() {
            return topPages;
        }

        public long getPagesCount() {
            return pagesCount;
        }

        public long getTraffic() {
            return traffic;
        }

        public float getTrafficCost() {
            return trafficCost;
        }

        public long getKeywords() {
            return keywords;
        }
    }
}
