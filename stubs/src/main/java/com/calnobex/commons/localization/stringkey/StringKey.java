package com.calnobex.commons.localization.stringkey;

import com.calnobex.commons.localization.IStringKey;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's framework: a key into a text storage. A key the storage lacks reads as the key
 * itself; named parameters given by extensions replace {@code {name}} in the text.
 */
public class StringKey implements IStringKey {
	public static final StringKey NULL_STRING_KEY = new StringKey(null, "");
	public static final StringKey EMPTY = new StringKey(null, "");

	private final StringKeyStorage storage;
	private final String key;
	private final Map<String, Object> params;

	public StringKey(StringKeyStorage storage, String key) {
		this(storage, key, Map.of());
	}

	private StringKey(StringKeyStorage storage, String key, Map<String, Object> params) {
		this.storage = storage;
		this.key = key;
		this.params = params;
	}

	public String getKey() {
		return key;
	}

	public String getString() {
		String text = storage == null ? null : storage.getString(key);
		if (text == null)
			text = key == null ? "" : key;
		for (Map.Entry<String, Object> e : params.entrySet())
			text = text.replace("{" + e.getKey() + "}", StringKeyStorage.text(e.getValue()));
		return text;
	}

	public String getString(Object... args) {
		return MessageFormat.format(getString().replace("'", "''"), args);
	}

	public StringKey createExtension(String suffix) {
		return new StringKey(storage, key + suffix, params);
	}

	public StringKey createExtension(StringKeyStorage.Fixed param) {
		return withParams(param.values());
	}

	public StringKey createExtension(StringKeyStorage.FixedMap param) {
		return withParams(param.values());
	}

	public StringKey withKey(String name, Object value) {
		return withParams(java.util.Collections.singletonMap(name, value));
	}

	private StringKey withParams(Map<String, Object> more) {
		Map<String, Object> all = new HashMap<>(params);
		all.putAll(more);
		return new StringKey(storage, key, all);
	}

	@Override
	public String toString() {
		return getString();
	}
}
