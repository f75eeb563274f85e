package com.calnobex.commons.data.field;

import com.calnobex.commons.data.field.types.StringType;

/** Stand-in for the maker's framework: a computed string field. */
public abstract class CalculatedStringField<R> extends CalculatedTypeField<R, String> {
	public CalculatedStringField(String key) {
		super(key, StringType.TYPE);
	}
}
