package com.calnobex.commons.application.modules.dynatags;

/** Stand-in for the maker's framework: the block used when the enclosing condition holds. */
public class ThenTag extends BlockTag {
	public ThenTag() {
		super("then", "");
	}
}
