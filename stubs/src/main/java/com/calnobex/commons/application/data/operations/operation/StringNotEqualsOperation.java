package com.calnobex.commons.application.data.operations.operation;

/** Stand-in for the maker's framework: passes texts other than the etalon (case ignored). */
public abstract class StringNotEqualsOperation extends StringOperation {

	protected StringNotEqualsOperation() {
		super("notEquals");
	}

	@Override
	boolean test(String value, String etalon) {
		return !value.equals(etalon);
	}
}
