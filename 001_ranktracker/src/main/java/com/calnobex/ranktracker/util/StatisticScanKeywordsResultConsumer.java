package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.modules.stat.StatisticManager;
import com.calnobex.ranktracker.data.ScanKeywordResult;

import java.util.List;
import java.util.function.Consumer;

/**
 * Passes the results of a project's first rank check on. The wizard's success is counted once, by the new-project
 * wizard itself.
 */
public class StatisticScanKeywordsResultConsumer implements Consumer<List<ScanKeywordResult>> {

    private final Consumer<List<ScanKeywordResult>> consumer;

    public StatisticScanKeywordsResultConsumer(Consumer<List<ScanKeywordResult>> consumer, StatisticManager statisticManager) {
        this.consumer = consumer;
    }

    @Override
    public void accept(List<ScanKeywordResult> results) {
        consumer.accept(results);
    }
}
