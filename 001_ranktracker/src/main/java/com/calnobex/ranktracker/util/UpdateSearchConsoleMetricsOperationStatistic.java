/*
 * Counts keywords whose Search Console metrics were checked and reports a result once at least one
 * was.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.modules.concurrent.util.OperationStatistic;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Counts the keywords whose Search Console metrics were fetched.
 */
public class UpdateSearchConsoleMetricsOperationStatistic implements OperationStatistic {

    /**
     * Atomic, so concurrent keyword operations can each add to it safely.
     */
    private final AtomicInteger checkedKeywords = new AtomicInteger();

    public UpdateSearchConsoleMetricsOperationStatistic(int totalKeywords) {
    }

    /**
     * Adds exactly one per call; after the first call, hasResult returns true.
     */
    public void increaseCheckedKeywords() {
        checkedKeywords.incrementAndGet();
    }

    @Override
    public boolean hasResult() {
        return checkedKeywords.get() > 0;
    }
}
