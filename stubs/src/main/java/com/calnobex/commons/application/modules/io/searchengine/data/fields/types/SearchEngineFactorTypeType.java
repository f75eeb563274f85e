package com.calnobex.commons.application.modules.io.searchengine.data.fields.types;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.factors.SearchEngineFactorType;

import java.io.IOException;

/** Stand-in for the maker's framework: the factor value type, stored by the factor's type id. */
@SuppressWarnings("rawtypes")
public class SearchEngineFactorTypeType extends ElementalType<SearchEngineFactorType> {
	public static final SearchEngineFactorTypeType TYPE = new SearchEngineFactorTypeType();

	protected SearchEngineFactorTypeType() {
	}

	@Override
	public Class<SearchEngineFactorType> getFieldClass() {
		return SearchEngineFactorType.class;
	}

	@Override
	public String serialize(SearchEngineFactorType value) {
		return value == null ? null : value.getType();
	}

	@Override
	public SearchEngineFactorType deserialize(String value) throws IOException {
		if (value == null || value.isEmpty())
			return null;
		SearchEngineFactorType type = SearchEngineFactorType.get(value);
		if (type == null)
			throw new IOException("Unknown factor " + value);
		return type;
	}
}
