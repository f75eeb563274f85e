package com.calnobex.commons.application.modules.io.searchengine.data.fields;

import com.calnobex.commons.application.modules.io.searchengine.data.fields.types.UniversalSearchTypeType;
import com.calnobex.commons.data.field.EnumerateValueField;
import com.calnobex.commons.searchengine.api.data.UniversalSearchType;

/** Stand-in for the maker's framework: a field holding the universal search type. */
public class UniversalSearchTypeField<R> extends EnumerateValueField<R, UniversalSearchType> {
	public UniversalSearchTypeField(Class<?> ownerClass) {
		super("universalSearchType", ownerClass, UniversalSearchTypeType.TYPE);
	}
}
