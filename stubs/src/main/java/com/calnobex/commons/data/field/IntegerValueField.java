package com.calnobex.commons.data.field;

import com.calnobex.commons.data.field.types.IntegerType;

/** Stand-in for the maker's framework: a field holding a integer value (0 when unset unless a default is given). */
public class IntegerValueField<R> extends TypeValueField<R, Integer> {
	public IntegerValueField(String key, Class<?> ownerClass) {
		this(key, ownerClass, 0);
	}

	public IntegerValueField(String key, Class<?> ownerClass, Integer defaultValue) {
		super(key, ownerClass, IntegerType.TYPE, defaultValue);
	}
}
