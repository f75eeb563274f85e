package com.calnobex.commons.application.data.operations.operation;

import com.calnobex.commons.application.data.operations.Operation;
import com.calnobex.commons.data.field.types.ElementalType;
import com.calnobex.commons.localization.stringkey.CommonsStringKey;

/**
 * Stand-in for the maker's framework: a test of a text against the etalon text, case ignored. No
 * etalon passes every value; a missing text counts as empty.
 */
abstract class StringOperation extends Operation<String> {

	StringOperation(String id) {
		super(id, new CommonsStringKey("operation." + id));
	}

	@Override
	public boolean accept(ElementalType<String> type, String value, String stringEtalonValue) {
		return stringEtalonValue == null || stringEtalonValue.isEmpty()
				|| test(value == null ? "" : value.toLowerCase(), stringEtalonValue.toLowerCase());
	}

	abstract boolean test(String value, String etalon);
}
