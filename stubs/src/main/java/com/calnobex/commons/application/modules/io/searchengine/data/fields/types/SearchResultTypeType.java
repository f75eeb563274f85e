package com.calnobex.commons.application.modules.io.searchengine.data.fields.types;

import com.calnobex.commons.searchengine.api.data.SearchResultType;

/** Stand-in for the maker's framework: the search result type value type. */
public class SearchResultTypeType extends EnumNameType<SearchResultType> {
	public static final SearchResultTypeType TYPE = new SearchResultTypeType();

	protected SearchResultTypeType() {
		super(SearchResultType.class);
	}
}
