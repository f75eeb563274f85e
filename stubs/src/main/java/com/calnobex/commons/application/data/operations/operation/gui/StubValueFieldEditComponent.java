package com.calnobex.commons.application.data.operations.operation.gui;

/** Stand-in for the maker's framework: an empty component for operations that take no etalon. */
public class StubValueFieldEditComponent extends ValueFieldEditComponent {

	@Override
	public String getValue() {
		return "";
	}
}
