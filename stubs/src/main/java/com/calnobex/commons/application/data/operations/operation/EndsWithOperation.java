package com.calnobex.commons.application.data.operations.operation;

/** Stand-in for the maker's framework: passes texts that end with the etalon (case ignored). */
public abstract class EndsWithOperation extends StringOperation {

	protected EndsWithOperation() {
		super("endsWith");
	}

	@Override
	boolean test(String value, String etalon) {
		return value.endsWith(etalon);
	}
}
