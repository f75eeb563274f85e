package com.calnobex.commons.application.data.operations;

import com.calnobex.commons.application.data.operations.operation.gui.ValueFieldEditComponent;
import com.calnobex.commons.data.field.types.ElementalType;

import java.util.function.Function;

/**
 * Stand-in for the maker's framework: runs an operation on a value derived from the filtered one
 * (e.g. a keyword's text), read with the given type.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class TransformOperation extends Operation {
	private final Function function;
	private final ElementalType type;
	private final Operation operation;

	public <T, V> TransformOperation(Function<T, V> function, ElementalType<V> type, Operation<V> operation) {
		super(operation.getId(), operation.getStringKey());
		this.function = function;
		this.type = type;
		this.operation = operation;
	}

	@Override
	public ValueFieldEditComponent getEditComponent() {
		return operation.getEditComponent();
	}

	@Override
	public boolean accept(ElementalType elementalType, Object value, String stringEtalonValue) {
		return operation.accept(type, value == null ? null : function.apply(value), stringEtalonValue);
	}
}
