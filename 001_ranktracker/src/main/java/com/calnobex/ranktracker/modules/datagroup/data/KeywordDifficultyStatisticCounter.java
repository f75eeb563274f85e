/*
 * Reports to a consumer each query that has been incremented searchEngineTypesCount times.
 * increment keeps a per-query AtomicInteger in a ConcurrentHashMap. It calls the consumer with 1
 * only when that count equals the total exactly. With a total of 3, the third call for a query
 * fires and a fourth does not.
 */
package com.calnobex.ranktracker.modules.datagroup.data;

import com.calnobex.commons.searchengine.api.SearchEngineType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Consumer;

public class KeywordDifficultyStatisticCounter {

    private final int searchEngineTypesCount;
    private Consumer<Integer> counter;
    private final Map<String, AtomicInteger> multiset;

    public KeywordDifficultyStatisticCounter(final int searchEngineTypesCount, final Consumer<Integer> counter) {
        this.searchEngineTypesCount = searchEngineTypesCount;
        this.counter = counter;

        multiset = new ConcurrentHashMap<>();
    }

    public void increment(final String query, SearchEngineType type) {
        if (multiset.computeIfAbsent(query, q -> new AtomicInteger(0)).incrementAndGet() == searchEngineTypesCount) {
            counter.accept(1);
        }
    }
}
