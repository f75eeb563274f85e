package com.calnobex.commons.application.modules.dynatags.advanced;

import com.calnobex.commons.application.modules.dynatags.TagException;

/** Stand-in for the maker's framework: defines a template variable from an expression. */
public class DefineTag {
	private final String name;
	private final String value;

	public DefineTag(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getRepresentation() throws TagException {
		return "<#define " + name + "=" + value + "/>";
	}
}
