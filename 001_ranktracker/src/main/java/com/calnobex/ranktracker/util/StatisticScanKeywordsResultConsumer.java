package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.modules.stat.StatisticManager;
import com.calnobex.commons.application.modules.stat.data.EventType;
import com.calnobex.ranktracker.data.ScanKeywordResult;

import java.util.List;
import java.util.function.Consumer;

/**
 * Passes the results of a project's first rank check on and counts the finished first check.
 */
public class StatisticScanKeywordsResultConsumer implements Consumer<List<ScanKeywordResult>> {

    private final Consumer<List<ScanKeywordResult>> consumer;
    private final StatisticManager statisticManager;

    public StatisticScanKeywordsResultConsumer(Consumer<List<ScanKeywordResult>> consumer, StatisticManager statisticManager) {
        this.consumer = consumer;
        this.statisticManager = statisticManager;
    }

    @Override
    public void accept(List<ScanKeywordResult> results) {
        consumer.accept(results);
        statisticManager.addEvent(EventType.FIRST_WIZARD_SUCCESS);
    }
}
