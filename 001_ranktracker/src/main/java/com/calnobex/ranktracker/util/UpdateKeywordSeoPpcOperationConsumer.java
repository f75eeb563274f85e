/*
 * Applies the results of a finished SEO and PPC operation to the keyword history, found-keyword
 * and tracked-keyword services, blocking until the work is done on the dispatch thread. The limit
 * notification is raised first. Then every collected keyword and every competition value is
 * written to all three services, using the collector and competition types set at construction.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.modules.io.collectors.CompetitionType;
import com.calnobex.commons.application.modules.io.searchengine.util.LimitReachedNotifier;
import com.calnobex.commons.collectors.keyword.api.KeywordCollectorType;
import com.calnobex.commons.io.SeoPowerSuiteSeoPpcLimitReachedException;
import com.calnobex.commons.util.ThreadSafeUtil;
import com.calnobex.ranktracker.data.service.FoundSuggestedKeywordService;
import com.calnobex.ranktracker.data.service.KeywordHistoryService;
import com.calnobex.ranktracker.data.service.TrackedKeywordService;

import java.util.function.Consumer;

public class UpdateKeywordSeoPpcOperationConsumer implements Consumer<UpdateSeoAndPpcCompositeOperation> {
    private final KeywordHistoryService keywordHistoryService;
    private final FoundSuggestedKeywordService foundKeywordsService;
    private final TrackedKeywordService trackedKeywordsService;
    private final LimitReachedNotifier limitReachedNotifier;
    private final KeywordCollectorType keywordCollectorType;
    private final CompetitionType competitionType;

    public UpdateKeywordSeoPpcOperationConsumer(TrackedKeywordService trackedKeywordsService, KeywordHistoryService keywordHistoryService,
                                                 FoundSuggestedKeywordService foundKeywordsService, LimitReachedNotifier limitReachedNotifier,
                                                 KeywordCollectorType keywordCollectorType, CompetitionType competitionType) {
        this.keywordHistoryService = keywordHistoryService;
        this.foundKeywordsService = foundKeywordsService;
        this.trackedKeywordsService = trackedKeywordsService;
        this.limitReachedNotifier = limitReachedNotifier;
        this.keywordCollectorType = keywordCollectorType;
        this.competitionType = competitionType;
    }

    @Override
    public void accept(UpdateSeoAndPpcCompositeOperation operation) {
        try {
            // invokeAndWait blocks the calling thread until the whole block has run. If the wait
            // is interrupted, the catch restores the thread's interrupt flag, and some or none of
            // the updates may have been applied.
            ThreadSafeUtil.invokeAndWait(() -> {
                notifyLimitReachedIfNecessary(operation);

                // Collected keywords are written before competition values, and each one goes to
                // history, then found, then tracked.
                operation.getCollectedKeywords().forEach(collectedKeyword -> {
                	keywordHistoryService.updateCollectedData(keywordCollectorType, competitionType, collectedKeyword);
                	foundKeywordsService.updateCollectedData(keywordCollectorType, competitionType, collectedKeyword);
                    trackedKeywordsService.updateCollectedData(keywordCollectorType, competitionType, collectedKeyword);
                });

                operation.getCompetitions().forEach((keyword, competition) -> {
                	keywordHistoryService.updateCompetition(keyword, competitionType, competition);
                	foundKeywordsService.updateCompetition(keyword, competitionType, competition);
                	// The tracked-keyword service takes the competition as a double, while the
                	// other two take the value unchanged.
                	trackedKeywordsService.updateCompetition(keyword, competitionType, competition.doubleValue());
                });
            });
        } catch (InterruptedException e) {
            // restore interrupted flag
            Thread.currentThread().interrupt();
        }
    }

    /**
     * Searches all exceptions gathered by the operation for a limit-reached exception. If any
     * exist, exactly one is chosen, and the notifier gets its limit and reset date once. Without
     * such an exception nothing is called.
     */
    private void notifyLimitReachedIfNecessary(UpdateSeoAndPpcCompositeOperation operation) {
        operation.getAllExceptions().stream()
                .filter(throwable -> throwable instanceof SeoPowerSuiteSeoPpcLimitReachedException)
                .findAny()
                .map(throwable -> (SeoPowerSuiteSeoPpcLimitReachedException) throwable)
                .ifPresent(exception -> limitReachedNotifier.limitReached(exception.getLimit(), exception.getResetDate()));
    }

}
