/*
 * Applies the difficulty results of a finished operation to the found-keyword, tracked-keyword and
 * keyword history services, in that order. The writes run through
 * ThreadSafeUtil.runInDispatchThread using the search engine type fixed at construction.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.ranktracker.data.service.FoundSuggestedKeywordService;
import com.calnobex.ranktracker.data.service.KeywordHistoryService;
import com.calnobex.ranktracker.data.service.TrackedKeywordService;

import java.util.function.Consumer;

public class UpdateKeywordResearchKeywordDifficultyOperationConsumer implements Consumer<UpdateSerpKeywordsDifficultyCompositeOperation> {

    private final FoundSuggestedKeywordService foundKeywordsService;
    private final TrackedKeywordService trackedKeywordService;
    private final KeywordHistoryService keywordHistoryService;
    private final SearchEngineType searchEngineType;

    public UpdateKeywordResearchKeywordDifficultyOperationConsumer(FoundSuggestedKeywordService foundKeywordsService, TrackedKeywordService trackedKeywordService,
                                                                   KeywordHistoryService keywordHistoryService, SearchEngineType searchEngineType) {
        this.foundKeywordsService = foundKeywordsService;
        this.trackedKeywordService = trackedKeywordService;
        this.keywordHistoryService = keywordHistoryService;
        this.searchEngineType = searchEngineType;
    }

    @Override
    public void accept(UpdateSerpKeywordsDifficultyCompositeOperation operation) {

        // Each keyword's entry from the results map goes to all three services unchanged. Only the
        // call order differs from the keyword-list consumer.
        ThreadSafeUtil.runInDispatchThread(() -> operation.getResults().forEach((keyword, pageDifficultyCollection) -> {
            foundKeywordsService.updateKeywordDifficulty(keyword, searchEngineType, pageDifficultyCollection);
            trackedKeywordService.updateKeywordDifficulty(keyword, searchEngineType, pageDifficultyCollection);
            keywordHistoryService.updateKeywordDifficulty(keyword, searchEngineType, pageDifficultyCollection);
        }));
    }
}
