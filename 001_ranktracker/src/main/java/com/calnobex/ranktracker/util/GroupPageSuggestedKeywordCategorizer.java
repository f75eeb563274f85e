/*
 * Groups suggested keywords by a string key that a caller-supplied function derives from each
 * keyword, collecting them in one multimap. Each operation from createCategorizeOperation fills
 * that same map only when it runs, so getCategories shows results only after execution, and
 * repeated runs add to earlier ones.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.modules.concurrent.util.operations.IndeterminateOperation;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.suggesters.keyword.api.data.SuggestedKeyword;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.List;
import java.util.function.Function;

public class GroupPageSuggestedKeywordCategorizer<T extends SuggestedKeyword> implements SuggestedKeywordCategorizer<T> {

    /**
     * HashMultimap stores each distinct key-keyword pair once, so a keyword mapped to the same key
     * again is not duplicated.
     */
    private final Multimap<String, SuggestedKeyword> categories = HashMultimap.create();

    private final Function<T, String> groupPageExtractor;

    public GroupPageSuggestedKeywordCategorizer(Function<T, String> groupPageExtractor) {
        this.groupPageExtractor = groupPageExtractor;
    }

    @Override
    public Operation createCategorizeOperation(final List<T> keywords) {
        return new IndeterminateOperation(new RankTrackerStringKey("operation.categorizeKeywords.name")) {
            protected void execute() {
                for (T keyword : keywords) {
                    String path = groupPageExtractor.apply(keyword);
                    categories.put(path, keyword);
                }
            }
        };
    }
    
    @Override
    public Multimap<String, SuggestedKeyword> getCategories() {
        // Returns the live map, so later operations change what earlier callers hold.
        return categories;
    }
}
