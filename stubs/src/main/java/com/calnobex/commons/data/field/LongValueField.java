package com.calnobex.commons.data.field;

import com.calnobex.commons.data.field.types.LongType;

/** Stand-in for the maker's framework: a field holding a long value (0L when unset unless a default is given). */
public class LongValueField<R> extends TypeValueField<R, Long> {
	public LongValueField(String key, Class<?> ownerClass) {
		this(key, ownerClass, 0L);
	}

	public LongValueField(String key, Class<?> ownerClass, Long defaultValue) {
		super(key, ownerClass, LongType.TYPE, defaultValue);
	}
}
