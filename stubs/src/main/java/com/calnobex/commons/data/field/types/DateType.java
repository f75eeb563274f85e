package com.calnobex.commons.data.field.types;

import java.util.Date;

/** Stand-in for the maker's framework: the Date value type. */
public class DateType extends ElementalType<Date> {
	public static final DateType TYPE = new DateType();

	protected DateType() {
	}

	@Override
	public Class<Date> getFieldClass() {
		return Date.class;
	}

	@Override
	public String serialize(Date value) {
		return value == null ? null : String.valueOf(value.getTime());
	}

	@Override
	public Date deserialize(String value) {
		return value == null || value.isEmpty() ? null : new Date(Long.parseLong(value.trim()));
	}
}
