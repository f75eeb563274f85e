package com.calnobex.commons.application.modules.io.searchengine.data.fields;

import com.calnobex.commons.application.modules.io.searchengine.data.fields.types.SearchResultTypeType;
import com.calnobex.commons.data.field.EnumerateValueField;
import com.calnobex.commons.searchengine.api.data.SearchResultType;

/** Stand-in for the maker's framework: a field holding the search result type. */
public class SearchResultTypeField<R> extends EnumerateValueField<R, SearchResultType> {
	public SearchResultTypeField(Class<?> ownerClass) {
		super("searchResultType", ownerClass, SearchResultTypeType.TYPE);
	}
}
