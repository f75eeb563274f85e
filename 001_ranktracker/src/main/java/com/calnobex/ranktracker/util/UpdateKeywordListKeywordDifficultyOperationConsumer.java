/*
 * Writes the difficulty results of a finished operation into the keyword history, found-keyword
 * and tracked-keyword services, in that order. All writes go through
 * ThreadSafeUtil.runInDispatchThread, and every keyword uses the search engine type given at
 * construction.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.ranktracker.data.service.FoundSuggestedKeywordService;
import com.calnobex.ranktracker.data.service.KeywordHistoryService;
import com.calnobex.ranktracker.data.service.TrackedKeywordService;

import java.util.function.Consumer;

public class UpdateKeywordListKeywordDifficultyOperationConsumer implements Consumer<UpdateSerpKeywordsDifficultyCompositeOperation> {

    private final KeywordHistoryService keywordHistoryService;
    private final FoundSuggestedKeywordService foundKeywordsService;
    private final TrackedKeywordService trackedKeywordsService;
    private final SearchEngineType searchEngineType;

    public UpdateKeywordListKeywordDifficultyOperationConsumer(KeywordHistoryService keywordHistoryService, TrackedKeywordService trackedKeywordsService,
                                                               FoundSuggestedKeywordService foundKeywordsService, SearchEngineType searchEngineType) {
        this.keywordHistoryService = keywordHistoryService;
        this.trackedKeywordsService = trackedKeywordsService;
        this.foundKeywordsService = foundKeywordsService;
        this.searchEngineType = searchEngineType;
    }

    @Override
    public void accept(UpdateSerpKeywordsDifficultyCompositeOperation operation) {
        // Each entry of the results map is passed unchanged to all three services. An empty map
        // leaves them all untouched.
        ThreadSafeUtil.runInDispatchThread(() -> operation.getResults().forEach((keyword, pageDifficultyData) -> {
            keywordHistoryService.updateKeywordDifficulty(keyword, searchEngineType, pageDifficultyData);
            foundKeywordsService.updateKeywordDifficulty(keyword, searchEngineType, pageDifficultyData);
            trackedKeywordsService.updateKeywordDifficulty(keyword, searchEngineType, pageDifficultyData);
        }));
    }
}
