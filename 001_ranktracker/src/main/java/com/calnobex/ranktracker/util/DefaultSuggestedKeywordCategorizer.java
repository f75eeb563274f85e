/*
 * Groups suggested keywords into categories by their keyword text, collecting them in a multimap
 * keyed by category name. Each operation built by createCategorizeOperation adds its keywords to
 * the same map, which getCategories returns as it stands, so results from several operations
 * accumulate and the map is filled only as an operation runs.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.application.modules.categorize.carrot.CompositeCategorizeService;
import com.calnobex.commons.application.modules.categorize.carrot.LexicalSimilarity;
import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.suggesters.keyword.api.data.SuggestedKeyword;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.Multimap;

import java.util.List;

public class DefaultSuggestedKeywordCategorizer
        implements
            SuggestedKeywordCategorizer<SuggestedKeyword> {

    /**
     * A HashMultimap keeps a given keyword under a given category only once, even if it is added
     * twice.
     */
    private final Multimap<String, SuggestedKeyword> categories = HashMultimap.create();
    private LexicalSimilarity lexicalSimilarity;

    public DefaultSuggestedKeywordCategorizer(LexicalSimilarity lexicalSimilarity) {
        this.lexicalSimilarity = lexicalSimilarity;
    }

    @Override
    public Operation createCategorizeOperation(List<SuggestedKeyword> keywords) {
        return new CategorizeGroupedKeywordsOperation<>(
                new CompositeCategorizeService(lexicalSimilarity), keywords,
                SuggestedKeyword::getKeyword,
                (suggestedKeyword, category) -> categories.put(category, suggestedKeyword));
    }

    @Override
    public Multimap<String, SuggestedKeyword> getCategories() {
        return categories;
    }
}
