/*
 * Contract for a categorizer: it produces an operation that groups the given keywords, then
 * exposes the groups keyed by a string name.
 */
package com.calnobex.ranktracker.util;

import com.calnobex.commons.modules.concurrent.util.operations.Operation;
import com.calnobex.commons.suggesters.keyword.api.data.SuggestedKeyword;
import com.google.common.collect.Multimap;

import java.util.List;

public interface SuggestedKeywordCategorizer<T extends SuggestedKeyword> {
    Operation createCategorizeOperation(List<T> keywords);

    Multimap<String, SuggestedKeyword> getCategories();
}
