/*
 * Declares getters and setters for two separate suggester type values, a current one and a stored
 * one, each set independently.
 */
package com.calnobex.ranktracker.modules.keywordresearch.util;

import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorType;

public interface SuggesterTypeProvider {
    KeywordSuggestorType getSuggesterType();

    KeywordSuggestorType getStoredSuggesterType();

    void setKeywordSuggesterType(KeywordSuggestorType keywordSuggesterType);
    
    void setStoredSuggesterType(KeywordSuggestorType keywordSuggesterType);
}
