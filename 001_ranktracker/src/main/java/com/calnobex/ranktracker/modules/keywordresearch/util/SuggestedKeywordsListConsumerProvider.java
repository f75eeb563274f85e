/*
 * Declares paired isConsumed and consume methods, each in a general form and a form for one
 * non-null suggester type.
 */
package com.calnobex.ranktracker.modules.keywordresearch.util;

import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorType;

import org.jetbrains.annotations.NotNull;

public interface SuggestedKeywordsListConsumerProvider {
    boolean isConsumed();

    boolean isConsumed(@NotNull KeywordSuggestorType suggesterType);

    void consume();

    void consume(@NotNull KeywordSuggestorType suggesterType);
}
