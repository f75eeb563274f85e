package com.calnobex.commons.application.data.operations.operation;

/** Stand-in for the maker's framework: passes texts that contain the etalon (case ignored). */
public abstract class ContainsOperation extends StringOperation {

	protected ContainsOperation() {
		super("contains");
	}

	@Override
	boolean test(String value, String etalon) {
		return value.contains(etalon);
	}
}
