package com.calnobex.ranktracker.util;

import com.calnobex.commons.modules.concurrent.util.OperationStatistic;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the keywords whose difficulty has been updated out of the total.
 */
public class UpdateKeywordDifficultyOperationStatistic implements OperationStatistic {

    private final int totalKeywords;
    private final AtomicInteger keywordDifficultyComplete = new AtomicInteger();

    public UpdateKeywordDifficultyOperationStatistic(int totalKeywords) {
        this.totalKeywords = totalKeywords;
    }

    public int getTotalKeywords() {
        return totalKeywords;
    }

    public int getKeywordDifficultyComplete() {
        return keywordDifficultyComplete.get();
    }

    public void increaseKeywordDifficultyComplete(int count) {
        keywordDifficultyComplete.addAndGet(count);
    }

    @Override
    public boolean hasResult() {
        return keywordDifficultyComplete.get() > 0;
    }
}
