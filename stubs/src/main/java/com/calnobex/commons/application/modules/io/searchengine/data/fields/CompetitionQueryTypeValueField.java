package com.calnobex.commons.application.modules.io.searchengine.data.fields;

import com.calnobex.commons.application.modules.io.searchengine.data.fields.types.EnumNameType;
import com.calnobex.commons.data.field.EnumerateValueField;
import com.calnobex.commons.searchengine.api.data.CompetitionQueryType;

/** Stand-in for the maker's framework: a field holding a competition query type. */
public class CompetitionQueryTypeValueField<R> extends EnumerateValueField<R, CompetitionQueryType> {
	private static final EnumNameType<CompetitionQueryType> TYPE = new EnumNameType<>(CompetitionQueryType.class) {
	};

	public CompetitionQueryTypeValueField(String key, Class<?> ownerClass) {
		super(key, ownerClass, TYPE);
	}
}
