package com.calnobex.commons.application.modules.io.searchengine.data.fields;

import com.calnobex.commons.application.modules.io.searchengine.data.fields.types.SearchEngineTypeType;
import com.calnobex.commons.data.field.EnumerateValueField;
import com.calnobex.commons.searchengine.api.SearchEngineType;

/** Stand-in for the maker's framework: a field holding a search engine. */
public class SearchEngineTypeValueField<R> extends EnumerateValueField<R, SearchEngineType> {
	public SearchEngineTypeValueField(String key, Class<?> ownerClass) {
		super(key, ownerClass, SearchEngineTypeType.TYPE);
	}
}
