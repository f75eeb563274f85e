package com.calnobex.commons.application.data.fields;

import com.calnobex.commons.data.field.ModifiableField;

/** Stand-in for the maker's framework: a field holding file contents. */
public class BinaryFileValueField<R> extends ModifiableField<R, byte[]> {
	public BinaryFileValueField(String key, Class<?> ownerClass) {
		super(key, ownerClass, byte[].class);
	}
}
