/*
 * Computed double field that asks KeywordDifficultyService for a keyword's difficulty on one
 * search engine each time it is read; the field itself stores nothing.
 */
package com.calnobex.ranktracker.data.fields;

import com.calnobex.commons.data.field.CalculatedDoubleField;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.util.KeywordDifficultyService;

/** The keyword's difficulty on one search engine (null while not checked). */
public class KeywordDifficultyField extends CalculatedDoubleField<Keyword> {
	private final SearchEngineType searchEngineType;

	public KeywordDifficultyField(SearchEngineType searchEngineType) {
		// Adding the engine's type to the key gives each engine's field its own key,
		// "keywordDifficulty_" followed by that type.
		super("keywordDifficulty_" + searchEngineType.getType());
		this.searchEngineType = searchEngineType;
	}

	@Override
	public Double getObject(Keyword keyword) {
		return KeywordDifficultyService.getKeywordDifficulty(keyword, searchEngineType);
	}
}
