package com.calnobex.commons.application.data.fields;

import com.calnobex.commons.data.field.CalculatedTypeField;
import com.calnobex.commons.storage.bean.commons.type.URLType;
import com.calnobex.commons.util.UnicodeURL;

/** Stand-in for the maker's framework: a computed URL field. */
public abstract class CalculatedURLField<R> extends CalculatedTypeField<R, UnicodeURL> {
	public CalculatedURLField(String key) {
		super(key, URLType.TYPE);
	}
}
