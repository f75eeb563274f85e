package com.calnobex.commons.data.field;

import com.calnobex.commons.data.field.types.DoubleType;

/** Stand-in for the maker's framework: a computed double field. */
public abstract class CalculatedDoubleField<R> extends CalculatedTypeField<R, Double> {
	public CalculatedDoubleField(String key) {
		super(key, DoubleType.TYPE);
	}
}
