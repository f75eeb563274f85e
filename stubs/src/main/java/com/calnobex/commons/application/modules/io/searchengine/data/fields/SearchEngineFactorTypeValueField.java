package com.calnobex.commons.application.modules.io.searchengine.data.fields;

import com.calnobex.commons.application.modules.io.searchengine.data.fields.types.SearchEngineFactorTypeType;
import com.calnobex.commons.data.field.EnumerateValueField;
import com.calnobex.factors.SearchEngineFactorType;

/** Stand-in for the maker's framework: a field holding a site factor. */
@SuppressWarnings("rawtypes")
public class SearchEngineFactorTypeValueField<R> extends EnumerateValueField<R, SearchEngineFactorType> {
	public SearchEngineFactorTypeValueField(String key, Class<?> ownerClass) {
		super(key, ownerClass, SearchEngineFactorTypeType.TYPE);
	}
}
