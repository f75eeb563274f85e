/*
 * Turns a field of a positions list into a field of a keyword for one search engine. On each read
 * it finds the keyword's positions list for that engine and applies the inner field to it, while
 * the value type comes from the inner field and the key builds on the inner field's key.
 */
package com.calnobex.ranktracker.data.fields;

import com.calnobex.commons.data.field.TypifiedField;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.data.KeywordPositionsList;

/** A field of a keyword's checks in one search engine, read through a field of its positions list; none without checks. */
public class SearchEngineKeywordPositionDataField<V> implements TypifiedField<Keyword, V> {
	private final SearchEngineType searchEngineType;
	private final TypifiedField<KeywordPositionsList, V> field;

	public SearchEngineKeywordPositionDataField(SearchEngineType searchEngineType, TypifiedField<KeywordPositionsList, V> field) {
		this.searchEngineType = searchEngineType;
		this.field = field;
	}

	@Override
	public String getKey() {
		// Adding the engine type means one inner field used for two engines yields two distinct
		// keys.
		return field.getKey() + "_" + searchEngineType.getType();
	}

	@Override
	public ElementalType<V> getType() {
		return field.getType();
	}

	@Override
	public V getObject(Keyword keyword) {
		KeywordPositionsList positions = keyword.getKeywordPositionsList(searchEngineType);
		// A keyword never checked on this engine has no positions list, so null is returned
		// without calling the inner field.
		return positions == null ? null : field.getObject(positions);
	}
}
