package com.calnobex.commons.modules.dynatags;

/** Stand-in for the maker's framework: a template tag could not be built. */
public class TagException extends Exception {
	public TagException(String message) {
		super(message);
	}
}
