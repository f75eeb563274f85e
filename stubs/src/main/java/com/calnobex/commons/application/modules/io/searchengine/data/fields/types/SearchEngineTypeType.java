package com.calnobex.commons.application.modules.io.searchengine.data.fields.types;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.io.searchengine.searchengines.SearchEngineList;
import com.calnobex.commons.searchengine.api.SearchEngineType;

import java.io.IOException;

/** Stand-in for the maker's framework: the search engine value type, stored by the engine's type id. */
public class SearchEngineTypeType extends ElementalType<SearchEngineType> {
	public static final SearchEngineTypeType TYPE = new SearchEngineTypeType();

	protected SearchEngineTypeType() {
	}

	@Override
	public Class<SearchEngineType> getFieldClass() {
		return SearchEngineType.class;
	}

	@Override
	public String serialize(SearchEngineType value) {
		return value == null ? null : value.getType();
	}

	@Override
	public SearchEngineType deserialize(String value) throws IOException {
		if (value == null || value.isEmpty())
			return null;
		SearchEngineType type = SearchEngineList.getInstance().get(value);
		if (type == null)
			throw new IOException("Unknown search engine " + value);
		return type;
	}
}
