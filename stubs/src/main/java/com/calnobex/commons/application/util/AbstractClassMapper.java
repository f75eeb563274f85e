package com.calnobex.commons.application.util;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the maker's framework: short stored names (aliases) for the record classes written to a file. */
public abstract class AbstractClassMapper {
	private final Map<String, Class<?>> classes = new HashMap<>();
	private final Map<Class<?>, String> aliases = new HashMap<>();

	protected void register(String alias, Class<?> recordClass) {
		classes.put(alias, recordClass);
		aliases.put(recordClass, alias);
	}

	/** The alias of the class, or its full name when it has none. */
	public String getAlias(Class<?> recordClass) {
		return aliases.getOrDefault(recordClass, recordClass.getName());
	}

	public Class<?> getMappedClass(String alias) throws ClassNotFoundException {
		Class<?> c = classes.get(alias);
		return c != null ? c : Class.forName(alias);
	}
}
