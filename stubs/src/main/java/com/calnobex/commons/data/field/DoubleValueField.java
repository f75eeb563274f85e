package com.calnobex.commons.data.field;

import com.calnobex.commons.data.field.types.DoubleType;

/** Stand-in for the maker's framework: a field holding a double value (0d when unset unless a default is given). */
public class DoubleValueField<R> extends TypeValueField<R, Double> {
	public DoubleValueField(String key, Class<?> ownerClass) {
		this(key, ownerClass, 0d);
	}

	public DoubleValueField(String key, Class<?> ownerClass, Double defaultValue) {
		super(key, ownerClass, DoubleType.TYPE, defaultValue);
	}
}
