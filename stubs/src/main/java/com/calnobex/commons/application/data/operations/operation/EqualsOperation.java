package com.calnobex.commons.application.data.operations.operation;

import com.calnobex.commons.application.data.operations.Operation;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

/** Stand-in for the maker's framework: passes values equal to the etalon; the etalon text is read with the value's type. */
public abstract class EqualsOperation<T> extends Operation<T> {

	protected EqualsOperation() {
		super("equals", new CommonsStringKey("operation.equals"));
	}

	@Override
	public boolean accept(ElementalType<T> type, T value, String stringEtalonValue) {
		return accept(type, value, getEtalon(type, stringEtalonValue));
	}

	protected abstract boolean accept(ElementalType<T> type, T value, T etalon);
}
