/*
 * Keeps a running count of keywords whose difficulty was updated and reports a result once that
 * count is above zero.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.modules.concurrent.util.OperationStatistic;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the keywords whose difficulty has been updated.
 */
public class UpdateKeywordDifficultyOperationStatistic implements OperationStatistic {

    /**
     * Atomic, so parallel operations can add to the count without locking.
     */
    private final AtomicInteger keywordDifficultyComplete = new AtomicInteger();

    public UpdateKeywordDifficultyOperationStatistic(int totalKeywords) {
    }

    /**
     * Adds the whole count in one step; calls with 3 and 2 leave 5, and hasResult becomes true.
     */
    public void increaseKeywordDifficultyComplete(int count) {
        keywordDifficultyComplete.addAndGet(count);
    }

    @Override
    public boolean hasResult() {
        return keywordDifficultyComplete.get() > 0;
    }
}
