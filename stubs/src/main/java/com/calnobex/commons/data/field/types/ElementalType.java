package com.calnobex.commons.data.field.types;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the maker's framework: the type of a leaf value, which turns it into text and back.
 * Every type made registers itself under its class (descriptions are hidden, so they are no key).
 */
public abstract class ElementalType<V> {
	private static final Map<Class<?>, ElementalType<?>> REGISTRY = new ConcurrentHashMap<>();

	protected ElementalType() {
		REGISTRY.putIfAbsent(getClass(), this);
	}

	/** The type registered under the given type class, or {@code null}. */
	public static ElementalType<?> forTypeClass(Class<?> typeClass) {
		return REGISTRY.get(typeClass);
	}

	/** The registered type of values of the given class, or {@code null}. */
	public static ElementalType<?> forFieldClass(Class<?> fieldClass) {
		return REGISTRY.values().stream().filter(type -> type.getFieldClass() == fieldClass).findFirst().orElse(null);
	}

	public abstract Class<V> getFieldClass();

	public abstract String serialize(V value) throws IOException;

	public abstract V deserialize(String value) throws IOException;

	public String getDescription() {
		return "";
	}

	public void writeTo(DataOutput out, V value) throws IOException {
		out.writeUTF(serialize(value));
	}

	public V read(DataInput in) throws IOException {
		return deserialize(in.readUTF());
	}

	/** The text shown for a value. */
	public String toString(V value) {
		return value == null ? "" : String.valueOf(value);
	}
}
