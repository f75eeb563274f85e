package com.calnobex.commons.application.data.operations;

import com.calnobex.commons.application.data.operations.operation.gui.ValueFieldEditComponent;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.localization.stringkey.StringKey;

import java.io.IOException;

/**
 * Stand-in for the maker's framework: one filter test. It checks a value against the etalon text the
 * user entered in its edit component.
 */
public abstract class Operation<T> {
	private final String id;
	private final StringKey stringKey;

	protected Operation(String id, StringKey stringKey) {
		this.id = id;
		this.stringKey = stringKey;
	}

	public String getId() {
		return id;
	}

	public StringKey getStringKey() {
		return stringKey;
	}

	public abstract ValueFieldEditComponent getEditComponent();

	public abstract boolean accept(ElementalType<T> type, T value, String stringEtalonValue);

	/** The etalon text read by the type; {@code null} when none was entered. */
	protected static <V> V getEtalon(ElementalType<V> type, String stringEtalonValue) {
		if (stringEtalonValue == null || stringEtalonValue.isEmpty())
			return null;
		try {
			return type.deserialize(stringEtalonValue);
		} catch (IOException e) {
			throw new IllegalArgumentException(e);
		}
	}
}
