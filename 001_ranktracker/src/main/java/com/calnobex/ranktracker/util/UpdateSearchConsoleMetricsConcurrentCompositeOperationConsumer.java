/*
 * Applies the results of a finished Search Console metrics operation to one of three keyword
 * stores, chosen by the source type fixed at construction. The work is handed to
 * ThreadSafeUtil.runInDispatchThread. Inside that task, the tracked-keyword, suggested-keyword and
 * keyword-history services are fetched from the project service, and each query's metrics are
 * written to the store that matches the source type.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.modules.taskmanager.data.SearchConsoleTaskSourceType;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.ranktracker.data.SearchConsoleMetricsImpl;
import com.calnobex.ranktracker.data.service.FoundSuggestedKeywordService;
import com.calnobex.ranktracker.data.service.KeywordHistoryService;
import com.calnobex.ranktracker.data.service.RankTrackerProjectService;
import com.calnobex.ranktracker.data.service.TrackedKeywordService;

import java.util.Arrays;
import java.util.Map;
import java.util.function.Consumer;

public class UpdateSearchConsoleMetricsConcurrentCompositeOperationConsumer implements Consumer<UpdateSearchConsoleMetricsConcurrentCompositeOperation> {

    private RankTrackerProjectService projectService;
    private SearchConsoleTaskSourceType sourceType;

    public UpdateSearchConsoleMetricsConcurrentCompositeOperationConsumer(RankTrackerProjectService projectService, SearchConsoleTaskSourceType sourceType) {
        this.projectService = projectService;
        this.sourceType = sourceType;
    }

    @Override
    public void accept(UpdateSearchConsoleMetricsConcurrentCompositeOperation operation) {
        // All service lookups and writes happen inside the dispatched task, so nothing is read
        // from the project service on the thread that calls accept.
        ThreadSafeUtil.runInDispatchThread(() -> {
            TrackedKeywordService trackedKeywordService = projectService.getTrackedKeywordsService();
            FoundSuggestedKeywordService foundSuggestedKeywordService = projectService.getFoundSuggestedKeywordService();
            KeywordHistoryService keywordHistoryService = projectService.getKeywordListService();
            Map<String, SearchConsoleMetricsImpl> results = operation.getResults();

            // Each entry pairs a query string with its metrics. An empty map writes nothing and
            // never reaches the switch, so an unsupported source type fails only when there is at
            // least one result.
            results.entrySet().forEach(es -> {
                String query = es.getKey();
                SearchConsoleMetricsImpl metrics = es.getValue();

                // sourceType cannot change after construction, so every entry in one call goes to
                // the same service, even though all three services were looked up.
                switch (sourceType) {
                    case TARGET_KEYWORDS:
                        trackedKeywordService.updateSearchConsoleMetrics(query, metrics);
                        break;
                    case KEYWORD_SANDBOX:
                        keywordHistoryService.updateSearchConsoleMetrics(query, metrics);
                        break;
                    case SEARCH_CONSOLE:
                        foundSuggestedKeywordService.updateSearchConsoleMetrics(query, metrics);
                        break;
                    default:
                        // Thrown inside the dispatched task on the first entry, so no metrics are
                        // written for an unsupported source type.
                        throw new IllegalArgumentException("SearchConsoleTaskSourceType must be one of " + Arrays.toString(SearchConsoleTaskSourceType.values()));
                }
            });
        });
    }
}
