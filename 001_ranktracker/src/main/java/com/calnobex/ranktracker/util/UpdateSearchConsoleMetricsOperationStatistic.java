package com.calnobex.ranktracker.util;

import com.calnobex.commons.modules.concurrent.util.OperationStatistic;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the keywords whose Search Console metrics were fetched.
 */
public class UpdateSearchConsoleMetricsOperationStatistic implements OperationStatistic {

    private final int totalKeywords;
    private final AtomicInteger checkedKeywords = new AtomicInteger();

    public UpdateSearchConsoleMetricsOperationStatistic(int totalKeywords) {
        this.totalKeywords = totalKeywords;
    }

    public int getTotalKeywords() {
        return totalKeywords;
    }

    public int getCheckedKeywords() {
        return checkedKeywords.get();
    }

    public void increaseCheckedKeywords() {
        checkedKeywords.incrementAndGet();
    }

    @Override
    public boolean hasResult() {
        return checkedKeywords.get() > 0;
    }
}
