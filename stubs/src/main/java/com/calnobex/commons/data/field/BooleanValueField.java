package com.calnobex.commons.data.field;

import com.calnobex.commons.data.field.types.BooleanType;

/** Stand-in for the maker's framework: a field holding a boolean value (false when unset unless a default is given). */
public class BooleanValueField<R> extends TypeValueField<R, Boolean> {
	public BooleanValueField(String key, Class<?> ownerClass) {
		this(key, ownerClass, false);
	}

	public BooleanValueField(String key, Class<?> ownerClass, Boolean defaultValue) {
		super(key, ownerClass, BooleanType.TYPE, defaultValue);
	}
}
