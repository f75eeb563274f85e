package com.calnobex.commons.data.field;

import com.calnobex.commons.data.field.types.IntegerType;

/** Stand-in for the maker's framework: a computed integer field. */
public abstract class CalculatedIntegerField<R> extends CalculatedTypeField<R, Integer> {
	public CalculatedIntegerField(String key) {
		super(key, IntegerType.TYPE);
	}
}
