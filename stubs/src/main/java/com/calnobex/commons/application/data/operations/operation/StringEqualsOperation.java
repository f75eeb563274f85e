package com.calnobex.commons.application.data.operations.operation;

/** Stand-in for the maker's framework: passes texts equal to the etalon (case ignored). */
public abstract class StringEqualsOperation extends StringOperation {

	protected StringEqualsOperation() {
		super("equals");
	}

	@Override
	boolean test(String value, String etalon) {
		return value.equals(etalon);
	}
}
