package com.calnobex.commons.application.data.operations.operation;

import com.calnobex.commons.application.data.operations.Operation;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

/** Stand-in for the maker's framework: passes values less than the etalon; the etalon text is read with the value's type. */
public abstract class LessOperation<T> extends Operation<T> {

	protected LessOperation() {
		super("less", new CommonsStringKey("operation.less"));
	}

	@Override
	public boolean accept(ElementalType<T> type, T value, String stringEtalonValue) {
		return accept(value, getEtalon(type, stringEtalonValue));
	}

	protected abstract boolean accept(T value, T etalon);
}
