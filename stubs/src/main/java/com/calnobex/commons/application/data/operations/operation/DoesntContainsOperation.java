package com.calnobex.commons.application.data.operations.operation;

/** Stand-in for the maker's framework: passes texts that do not contain the etalon (case ignored). */
public abstract class DoesntContainsOperation extends StringOperation {

	protected DoesntContainsOperation() {
		super("doesntContains");
	}

	@Override
	boolean test(String value, String etalon) {
		return !value.contains(etalon);
	}
}
