package com.calnobex.commons.data.field;

import com.calnobex.commons.data.field.types.DateType;
import java.util.Date;

/** Stand-in for the maker's framework: a field holding a date value (null when unset unless a default is given). */
public class DateValueField<R> extends TypeValueField<R, Date> {
	public DateValueField(String key, Class<?> ownerClass) {
		this(key, ownerClass, (Date) null);
	}

	public DateValueField(String key, Class<?> ownerClass, Date defaultValue) {
		super(key, ownerClass, DateType.TYPE, defaultValue);
	}
}
