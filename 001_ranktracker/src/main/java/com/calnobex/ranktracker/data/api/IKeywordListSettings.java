package com.calnobex.ranktracker.data.api;

import com.calnobex.commons.application.modules.categorize.carrot.LexicalSimilarity;
import com.calnobex.commons.searchengine.api.SearchEngineType;

/** How keywords added to the keyword list are grouped and checked. */
public interface IKeywordListSettings {

	boolean isGroupKeywords();

	boolean isGroupNewKeywords();

	boolean isCheckSeoAndPpc();

	boolean isCheckKeywordDifficulty();

	SearchEngineType getSearchEngineType();

	LexicalSimilarity getLexicalSimilarity();
}
