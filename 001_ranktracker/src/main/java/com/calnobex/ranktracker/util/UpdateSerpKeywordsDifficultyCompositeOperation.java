/*
 * Runs one per-keyword difficulty composite for each keyword under a single concurrent composite
 * and gathers their page lists into a map keyed by keyword. Progress goes to a statistic whose
 * total is the number of keywords. Each per-keyword subclass, as it finishes, stores its list only
 * when it is non-empty and then adds one to the completed count whether or not data was found.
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

public class UpdateSerpKeywordsDifficultyCompositeOperation extends ConcurrentCompositeOperation implements OperationStatisticProvider<UpdateKeywordDifficultyOperationStatistic> {
    private final UpdateKeywordDifficultyOperationStatistic operationStatistic;
    /**
     * A keyword given twice gets two sub-operations but one map entry, and whichever finishes last
     * overwrites the other.
     */
    private final Map<String, List<PageDifficultyDataImpl>> results = new HashMap<>();

    public UpdateSerpKeywordsDifficultyCompositeOperation(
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

        // The total is keywords.size(), duplicates included, so three keywords give a total of 3
        // and the count reaches it after all three sub-operations finish.
        operationStatistic = new UpdateKeywordDifficultyOperationStatistic(keywords.size());

        for (String keyword : keywords)
            addSubOperation(new UpdateSerpKeywordDifficultyCompositeOperation(connectionSettings, keywordTrackingSettings,
                    searchEngineResultProvider, livePlanProvider, serverRequestInfo, spsTokenHolder, blexTokenHolder, searchEngineType, keyword) {
                @Override
                protected void operationFinished() {
                    super.operationFinished();
                    List<PageDifficultyDataImpl> pageDifficultyCollection = getPageDifficultyCollection();
                    // Keywords with no pages are left out, so a missing key means nothing was
                    // found for that keyword.
                    if (!pageDifficultyCollection.isEmpty()) {
                        UpdateSerpKeywordsDifficultyCompositeOperation.this.results.put(keyword, pageDifficultyCollection);
                    }
                    // Counted even when the list was empty, so progress still reaches the total.
                    UpdateSerpKeywordsDifficultyCompositeOperation.this.operationStatistic.increaseKeywordDifficultyComplete(1);
                }
            });
    }

    @Override
    public UpdateKeywordDifficultyOperationStatistic getOperationStatistic() {
        return operationStatistic;
    }

    /**
     * Returns the live map rather than a copy. Entries appear as each keyword finishes.
     */
    public Map<String, List<PageDifficultyDataImpl>> getResults() {
        return results;
    }
}
