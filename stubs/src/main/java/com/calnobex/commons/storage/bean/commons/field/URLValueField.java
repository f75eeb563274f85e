package com.calnobex.commons.storage.bean.commons.field;

/** Stand-in for the maker's framework: the storage layer's name of the URL field. */
public class URLValueField<R> extends com.calnobex.commons.application.data.fields.URLValueField<R> {
	public URLValueField(String key, Class<?> ownerClass) {
		super(key, ownerClass);
	}
}
