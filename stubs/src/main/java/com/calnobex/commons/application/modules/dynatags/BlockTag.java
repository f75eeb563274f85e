package com.calnobex.commons.application.modules.dynatags;

/**
 * Stand-in for the maker's framework: a template tag written as a start marker and an end marker
 * around a block of template text. A tag made without arguments can only end a block.
 */
public abstract class BlockTag {
	private final String name;
	private final String arguments;

	protected BlockTag(String name, String arguments) {
		this.name = name;
		this.arguments = arguments;
	}

	public String getStartRepresentation() throws TagException {
		if (arguments == null) {
			throw new TagException(name);
		}
		return "<#" + name + arguments + ">";
	}

	public String getEndRepresentation() {
		return "</#" + name + ">";
	}
}
