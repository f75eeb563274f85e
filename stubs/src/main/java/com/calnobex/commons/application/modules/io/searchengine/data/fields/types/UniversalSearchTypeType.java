package com.calnobex.commons.application.modules.io.searchengine.data.fields.types;

import com.calnobex.commons.searchengine.api.data.UniversalSearchType;

/** Stand-in for the maker's framework: the universal search type value type. */
public class UniversalSearchTypeType extends EnumNameType<UniversalSearchType> {
	public static final UniversalSearchTypeType TYPE = new UniversalSearchTypeType();

	protected UniversalSearchTypeType() {
		super(UniversalSearchType.class);
	}
}
