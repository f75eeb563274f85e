package com.calnobex.commons.data.field;

import com.calnobex.commons.data.field.types.StringType;

/** Stand-in for the maker's framework: a field holding a string value (null when unset unless a default is given). */
public class StringValueField<R> extends TypeValueField<R, String> {
	public StringValueField(String key, Class<?> ownerClass) {
		this(key, ownerClass, (String) null);
	}

	public StringValueField(String key, Class<?> ownerClass, String defaultValue) {
		super(key, ownerClass, StringType.TYPE, defaultValue);
	}
}
