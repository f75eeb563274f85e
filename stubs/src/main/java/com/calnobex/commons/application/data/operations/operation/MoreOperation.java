package com.calnobex.commons.application.data.operations.operation;

import com.calnobex.commons.application.data.operations.Operation;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

/** Stand-in for the maker's framework: passes values more than the etalon; the etalon text is read with the value's type. */
public abstract class MoreOperation<T> extends Operation<T> {

	protected MoreOperation() {
		super("more", new CommonsStringKey("operation.more"));
	}

	@Override
	public boolean accept(ElementalType<T> type, T value, String stringEtalonValue) {
		return accept(value, getEtalon(type, stringEtalonValue));
	}

	protected abstract boolean accept(T value, T etalon);
}
