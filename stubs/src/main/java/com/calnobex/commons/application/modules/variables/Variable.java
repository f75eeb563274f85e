package com.calnobex.commons.application.modules.variables;

/** Stand-in for the maker's framework: the report variables. */
public enum Variable implements IVariable {
	PROJECT_NAME("projectName"), PROJECT_URL("projectUrl"), REPORT_COMPARE_WITH("reportCompareWith");

	private final String name;

	Variable(String name) {
		this.name = name;
	}

	@Override
	public String getName() {
		return name;
	}
}
