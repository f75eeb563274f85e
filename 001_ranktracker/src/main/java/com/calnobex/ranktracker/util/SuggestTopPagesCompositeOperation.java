/*
 * Runs a two-stage job: first it fetches suggested top pages for one target URL, then it enriches
 * each page with an in-link rank and a count of linking sites. The suggestion sub-operation is the
 * only one added up front. Its success hook saves the result and queues the enrichment operations
 * on this composite. Those operations write back into the same TopPage objects that the saved
 * result holds, so callers of getSuggestTopPagesResults see the enriched values once they finish.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.application.tasks.GetBlexMetricsOperation;
import com.calnobex.commons.application.tasks.PageInLinkRankOperation;
import com.calnobex.commons.io.blex.api.Mode;
import com.calnobex.commons.io.blex.api.inlink.InLinkRank;
import com.calnobex.commons.io.blex.api.metrics.Metrics;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.model.competitorresearch.TopPage;
import com.calnobex.commons.model.competitorresearch.TopPagesSuggesterSettings;
import com.calnobex.commons.modules.concurrent.util.OperationStatistic;
import com.calnobex.commons.modules.concurrent.util.OperationStatisticProvider;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.util.UnicodeURL;
import com.google.common.collect.Lists;

import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.stream.Collectors;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SuggestTopPagesCompositeOperation extends ConcurrentCompositeOperation
        implements OperationStatisticProvider {

    private static final Logger LOG = LoggerFactory.getLogger(SuggestTopPagesCompositeOperation.class);

    /**
     * Stays null until the suggestion step succeeds. After that it shares its TopPage instances
     * with the enrichment callbacks, which change those pages in place rather than building a new
     * result.
     */
    private SuggestTopPagesOperation.SuggestTopPagesOperationResult suggestTopPagesResults;

    /**
     * Batch size for the enrichment requests: each PageInLinkRankOperation and each
     * GetBlexMetricsOperation is sent at most this many URLs.
     */
    private static final int MAX_URLS_PER_REQUEST = 100;

    public SuggestTopPagesCompositeOperation(TopPagesSuggesterSettings suggesterSettings,
                                             IProxifiedConnectionSettings connectionSettings,
                                             LivePlanProvider livePlanProvider, ServerRequestInfo serverRequestInfo,
                                             TokenHolder spsTokenHolder, TokenHolder blexTokenHolder,
                                             UnicodeURL targetUrl) {
        super(new RankTrackerStringKey("operation.suggestTopPages.root.name"));
        SuggestTopPagesOperation suggestTopPagesOperation = new SuggestTopPagesOperation(suggesterSettings, connectionSettings,
                serverRequestInfo, spsTokenHolder, targetUrl) {
            // Runs once the suggestion request has finished and produced its result, so follow-up
            // work is queued only for a successful fetch.
            @Override
            protected void operationSuccess() {
                suggestTopPagesResults = getOperationResult();
                List<TopPage> topPages = suggestTopPagesResults.getTopPages();

                // With no pages nothing else is queued and the composite holds just the suggestion
                // step; getOperationStatistic then reports false.
                if (!topPages.isEmpty()) {
                    // Lists.partition splits the list into consecutive views of the original list.
                    // For example, 250 pages give batches of 100, 100 and 50, which leads to three
                    // rank operations plus three metrics operations.
                    List<List<TopPage>> splitted = Lists.partition(topPages, MAX_URLS_PER_REQUEST);
                    // Matches each page of a batch to a returned rank by its Unicode URL string,
                    // the same form used to build the request.
                    BiConsumer<List<TopPage>, List<InLinkRank>> inLinkRankResultAcceptor = (pages, inLinkRanks) -> {
                        for (TopPage topPage : pages) {
                            final Map<String, InLinkRank> inLinkRankMap = inLinkRanks.stream()
                                    .collect(Collectors.toMap(InLinkRank::getUrl, r -> r, (r1, r2) -> {
                                        LOG.warn("Duplicates ranks");
                                        return r1;
                                    }));
                            final InLinkRank inLinkRank = inLinkRankMap.get(topPage.getPage().toUnicodeString());
                            // A page with no matching rank keeps its previous in-link value.
                            if (inLinkRank != null) {
                                topPage.setInLinkRank(inLinkRank.getPageRank());
                            }
                        }
                    };
                    // One rank operation per batch; its callback gets the batch it was built from,
                    // so results are applied only to those pages.
                    List<Operation> pageInLinkRankOperations = splitted.stream().map(pages -> new PageInLinkRankOperation(
                            connectionSettings, livePlanProvider, serverRequestInfo, blexTokenHolder,
                            pages.stream().map(TopPage::getPage).map(UnicodeURL::toUnicodeString).collect(Collectors.toList()),
                            result -> inLinkRankResultAcceptor.accept(pages, result))).collect(Collectors.toList());

                    // Works like the rank acceptor but stores the metric's referring-domain count
                    // as the page's sites-linking-to-page value.
                    BiConsumer<List<TopPage>, List<Metrics>> sitesLinkingToPageResultAcceptor = (pages, metrics) -> {
                        for (TopPage topPage : pages) {
                            final Map<String, Metrics> metricsMap = metrics.stream()
                                    .collect(Collectors.toMap(Metrics::getUrl, m -> m, (m1, m2) -> {
                                        LOG.warn("Duplicates metrics");
                                        return m1;
                                    }));
                            final Metrics metric = metricsMap.get(topPage.getPage().toUnicodeString());
                            if (metric != null) {
                                topPage.setSitesLinkingToPage(metric.getRefdomains());
                            }
                        }
                    };
                    // Mode.URL asks for metrics per exact URL and reuses the same batches as the
                    // rank operations.
                    List<Operation> sitesLinkingToPageOperations = splitted.stream().map(pages -> new GetBlexMetricsOperation(
                            connectionSettings, livePlanProvider, serverRequestInfo, blexTokenHolder, Mode.URL,
                            pages.stream().map(TopPage::getPage).map(UnicodeURL::toUnicodeString).collect(Collectors.toList()),
                            result -> sitesLinkingToPageResultAcceptor.accept(pages, result))).collect(Collectors.toList());

                    // The qualified this adds the operations to the enclosing composite rather
                    // than to the anonymous suggestion operation.
                    SuggestTopPagesCompositeOperation.this.addSubOperations(pageInLinkRankOperations);
                    SuggestTopPagesCompositeOperation.this.addSubOperations(sitesLinkingToPageOperations);
                }
            }
        };

        addSubOperation(suggestTopPagesOperation);
    }

    @Override
    public OperationStatistic getOperationStatistic() {
        // The statistic reports true only after a successful fetch that returned at least one
        // page.
        return () -> suggestTopPagesResults != null && !suggestTopPagesResults.getTopPages().isEmpty();
    }

    @Nullable
    public SuggestTopPagesOperation.SuggestTopPagesOperationResult getSuggestTopPagesResults() {
        return suggestTopPagesResults;
    }
}
