package com.calnobex.commons.application.modules.dynatags;

/** Stand-in for the maker's framework: a template tag could not be built. */
public class TagException extends com.calnobex.commons.modules.dynatags.TagException {
	public TagException(String message) {
		super(message);
	}
}
