package com.calnobex.commons.application.data.operations.operation;

/** Stand-in for the maker's framework: passes texts that start with the etalon (case ignored). */
public abstract class StartsWithOperation extends StringOperation {

	protected StartsWithOperation() {
		super("startsWith");
	}

	@Override
	boolean test(String value, String etalon) {
		return value.startsWith(etalon);
	}
}
