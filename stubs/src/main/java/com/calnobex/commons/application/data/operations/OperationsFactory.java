package com.calnobex.commons.application.data.operations;

import com.calnobex.commons.data.field.types.ElementalType;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the maker's framework: gives the filter operations registered for a value type. */
public class OperationsFactory {
	private final Map<ElementalType<?>, Operations<?>> operations = new HashMap<>();

	protected <T> void register(ElementalType<T> type, Operations<T> typeOperations) {
		operations.put(type, typeOperations);
	}

	@SuppressWarnings("unchecked")
	public <T> Operations<T> getOperations(ElementalType<T> type) {
		return (Operations<T>) operations.get(type);
	}
}
