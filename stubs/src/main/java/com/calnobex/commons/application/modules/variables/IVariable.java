package com.calnobex.commons.application.modules.variables;

/** Stand-in for the maker's framework: a variable a report template may use. */
public interface IVariable {
	String getName();
}
