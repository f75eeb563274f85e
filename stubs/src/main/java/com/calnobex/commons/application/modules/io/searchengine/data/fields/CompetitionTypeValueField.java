package com.calnobex.commons.application.modules.io.searchengine.data.fields;

import com.calnobex.commons.application.modules.io.searchengine.data.fields.types.EnumNameType;
import com.calnobex.commons.data.field.EnumerateValueField;
import com.calnobex.commons.application.modules.io.collectors.CompetitionType;

/** Stand-in for the maker's framework: a field holding a competition source. */
public class CompetitionTypeValueField<R> extends EnumerateValueField<R, CompetitionType> {
	private static final EnumNameType<CompetitionType> TYPE = new EnumNameType<>(CompetitionType.class) {
	};

	public CompetitionTypeValueField(String key, Class<?> ownerClass) {
		super(key, ownerClass, TYPE);
	}
}
