package com.calnobex.commons.localization.stringkey;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

/** Stand-in for the maker's framework: a store of texts by key; {@code null} when a key is not stored. */
public class StringKeyStorage {
	public String getString(String key) {
		return null;
	}

	static String text(Object value) {
		return String.valueOf(value instanceof Supplier<?> s ? s.get() : value);
	}

	/** One named parameter, its value read when the text is made. */
	public static class Fixed extends StringKeyStorage {
		private final String name;
		private final Object value;

		public Fixed(String name, Object value) {
			this.name = name;
			this.value = value;
		}

		public Fixed(String name, Supplier<?> value) {
			this.name = name;
			this.value = value;
		}

		@Override
		public String getString(String key) {
			return name != null && name.equals(key) ? text(value) : null;
		}

		Map<String, Object> values() {
			return Collections.singletonMap(name, value);
		}
	}

	/** Several named parameters. */
	public static class FixedMap extends StringKeyStorage {
		private final Map<String, Object> values = new HashMap<>();

		public FixedMap put(String name, Object value) {
			values.put(name, value);
			return this;
		}

		@Override
		public String getString(String key) {
			return values.containsKey(key) ? text(values.get(key)) : null;
		}

		Map<String, Object> values() {
			return values;
		}
	}
}
