package com.calnobex.commons.application.modules.io.searchengine.data.fields;

import com.calnobex.commons.application.modules.io.searchengine.data.fields.types.EnumNameType;
import com.calnobex.commons.data.field.EnumerateValueField;
import com.calnobex.commons.io.searchengine.keyword.collectors.KeywordCollectorType;

/** Stand-in for the maker's framework: a field holding a keyword data source. */
public class KeywordCollectorTypeValueField<R> extends EnumerateValueField<R, KeywordCollectorType> {
	private static final EnumNameType<KeywordCollectorType> TYPE = new EnumNameType<>(KeywordCollectorType.class) {
	};

	public KeywordCollectorTypeValueField(Class<?> ownerClass) {
		super("keywordCollectorType", ownerClass, TYPE);
	}
}
