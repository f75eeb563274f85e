package com.calnobex.commons.application.data.fields;

import com.calnobex.commons.data.field.TypeValueField;
import com.calnobex.commons.storage.bean.commons.type.URLType;
import com.calnobex.commons.util.UnicodeURL;

/** Stand-in for the maker's framework: a field holding a URL. */
public class URLValueField<R> extends TypeValueField<R, UnicodeURL> {
	public URLValueField(String key, Class<?> ownerClass) {
		super(key, ownerClass, URLType.TYPE);
	}
}
