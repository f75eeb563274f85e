package com.calnobex.ranktracker.modules.keywordresearch.util;

import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorType;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * convenient method to handle suggested keywords
 */
public interface SuggestedKeywordsProvider {

    /**
     * get all suggested keywords
     *
     * @return all suggested keywords
     */
    List<String> getSuggestedKeywords();

    /**
     * get suggested keywords for certain type of Suggestor
     *
     * @param keywordSuggestorType type of the suggestor
     * @return list of keywords for a keywordSuggestorType
     */
    List<String> getSuggestedKeywords(KeywordSuggestorType keywordSuggestorType);

    /**
     * set keywords, type of these keywords is not important
     *
     * @param keywords {@link List} of keywords to be added
     */
    void setSuggestedKeywords(@NotNull List<String> keywords);

    /**
     * set keywords for certain {@link KeywordSuggestorType}
     *
     * @param type     {@link KeywordSuggestorType} indicates which keywords will be added
     * @param keywords {@link List} of keywords to be added to a certain type
     */
    void setSuggestedKeywords(@NotNull KeywordSuggestorType type, @NotNull List<String> keywords);
}
