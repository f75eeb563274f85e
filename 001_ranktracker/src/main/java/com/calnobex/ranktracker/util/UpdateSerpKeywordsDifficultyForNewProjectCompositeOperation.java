/*
 * Runs the new-project per-keyword composite for each keyword concurrently and collects the
 * returned page lists into a map keyed by keyword. A shared statistic sized to the keyword count
 * tracks progress. Each per-keyword subclass calls super.operationFinished first, which sets the
 * pages' difficulty scores, so the lists stored here already carry scores. Empty lists are
 * skipped, but every finished keyword still advances the counter by one.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.modules.io.searchengine.util.SearchEngineResultProvider;
import com.calnobex.commons.application.modules.license.LivePlanProvider;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.proxifier.IProxifiedConnectionSettings;
import com.calnobex.commons.io.utils.TokenHolder;
import com.calnobex.commons.modules.concurrent.util.OperationStatisticProvider;
import com.calnobex.commons.modules.concurrent.util.operations.ConcurrentCompositeOperation;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.api.IKeywordTrackingSettings;
import com.calnobex.ranktracker.data.util.PageDifficultyDataImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UpdateSerpKeywordsDifficultyForNewProjectCompositeOperation extends ConcurrentCompositeOperation implements OperationStatisticProvider<UpdateKeywordDifficultyOperationStatistic> {
    private final UpdateKeywordDifficultyOperationStatistic operationStatistic;
    /**
     * Holds only keywords whose list is non-empty. A repeated keyword keeps the list of whichever
     * of its sub-operations finished last.
     */
    private final Map<String, List<PageDifficultyDataImpl>> results = new HashMap<>();

    public UpdateSerpKeywordsDifficultyForNewProjectCompositeOperation(
            IProxifiedConnectionSettings connectionSettings,
            IKeywordTrackingSettings keywordTrackingSettings,
            SearchEngineResultProvider searchEngineResultProvider,
            LivePlanProvider livePlanProvider,
            ServerRequestInfo serverRequestInfo,
            TokenHolder spsTokenHolder,
            TokenHolder blexTokenHolder,
            SearchEngineType searchEngineType,
            List<String> keywords
    ) {
        super(new RankTrackerStringKey("operation.updateKeywordDifficulty.name"));

        // For example, five keywords, even with a repeat, give a total of 5, matching the five
        // sub-operations added below.
        operationStatistic = new UpdateKeywordDifficultyOperationStatistic(keywords.size());

        for (String keyword : keywords)
            addSubOperation(new UpdateSerpKeywordDifficultyForNewProjectCompositeOperation(connectionSettings, keywordTrackingSettings,
                    searchEngineResultProvider, livePlanProvider, serverRequestInfo, spsTokenHolder, blexTokenHolder, searchEngineType, keyword) {
                @Override
                protected void operationFinished() {
                    // Must come before reading the list, because the parent's operationFinished is
                    // what scores the pages.
                    super.operationFinished();
                    List<PageDifficultyDataImpl> pageDifficultyCollection = getPageDifficultyCollection();
                    // An empty list means the factors step was stopped or produced nothing, so no
                    // entry is made.
                    if (!pageDifficultyCollection.isEmpty()) {
                        UpdateSerpKeywordsDifficultyForNewProjectCompositeOperation.this.results.put(keyword, pageDifficultyCollection);
                    }
                    // Incremented for every finished keyword, with or without data, so the count
                    // matches the total.
                    UpdateSerpKeywordsDifficultyForNewProjectCompositeOperation.this.operationStatistic.increaseKeywordDifficultyComplete(1);
                }
            });
    }

    @Override
    public UpdateKeywordDifficultyOperationStatistic getOperationStatistic() {
        return operationStatistic;
    }

    public Map<String, List<PageDifficultyDataImpl>> getResults() {
        // Returns the live map that the sub-operations fill, not a snapshot.
        return results;
    }
}
