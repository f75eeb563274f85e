/*
 * Holds the inputs and results of a keyword suggestion run as paired getters and setters. These
 * cover the seed keyword list, the negative keyword list, the suggestor's settings and type, a
 * language id and tags. The full collection of suggested keywords is kept apart from a separate
 * collection of selected keywords, and each has its own setter.
 */
package com.calnobex.ranktracker.data.providers;

import com.calnobex.commons.io.searchengine.keyword.suggestors.KeywordSuggestorSettings;
import com.calnobex.commons.io.searchengine.keyword.suggestors.KeywordSuggestorType;
import com.calnobex.ranktracker.data.SuggestedKeyword;

import java.util.Collection;
import java.util.List;

public interface KeywordSuggestInfoProvider {

	List<String> getInitialKeywords();

	void setInitialKeywords(List<String> initialKeywords);

	List<String> getNegativeKeywords();

	void setNegativeKeywords(List<String> exceptedKeywords);

	KeywordSuggestorSettings getKeywordSuggestorSettings();

	void setKeywordSuggestorSettings(KeywordSuggestorSettings keywordSuggestorSettings);

	void setSuggestedKeywords(Collection<SuggestedKeyword> keywords);

	Collection<SuggestedKeyword> getSuggestedKeywords();

	void setSelectedKeywords(Collection<SuggestedKeyword> selectedKeywords);

	Collection<SuggestedKeyword> getSelectedKeywords();

	String getLanguageId();

	void setLanguageId(String languageId);

	void setKeywordSuggestorType(KeywordSuggestorType keywordSuggestorType);

	KeywordSuggestorType getKeywordSuggestorType();

	List<String> getTags();

	void setTags(List<String> tags);
}
