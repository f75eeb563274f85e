package com.calnobex.commons.application.data.operations.operation;

import com.calnobex.commons.application.data.operations.Operation;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

/** Stand-in for the maker's framework: passes values other than the etalon; the etalon text is read with the value's type. */
public abstract class NotEqualsOperation<T> extends Operation<T> {

	protected NotEqualsOperation() {
		super("notEquals", new CommonsStringKey("operation.notEquals"));
	}

	@Override
	public boolean accept(ElementalType<T> type, T value, String stringEtalonValue) {
		return accept(type, value, getEtalon(type, stringEtalonValue));
	}

	protected abstract boolean accept(ElementalType<T> type, T value, T etalon);
}
