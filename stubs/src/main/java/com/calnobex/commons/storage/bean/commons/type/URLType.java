package com.calnobex.commons.storage.bean.commons.type;

import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.util.UnicodeURL;

import java.io.IOException;

/** Stand-in for the maker's framework: the URL value type, stored as its Unicode text. */
public class URLType extends ElementalType<UnicodeURL> {
	public static final URLType TYPE = new URLType();

	protected URLType() {
	}

	@Override
	public Class<UnicodeURL> getFieldClass() {
		return UnicodeURL.class;
	}

	@Override
	public String serialize(UnicodeURL value) {
		return value == null ? null : value.toUnicodeString();
	}

	@Override
	public UnicodeURL deserialize(String value) throws IOException {
		return value == null || value.isEmpty() ? null : new UnicodeURL(value);
	}
}
