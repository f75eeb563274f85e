package com.calnobex.commons.application.modules.dynatags;

/** Stand-in for the maker's framework: the block used when the enclosing condition fails. */
public class ElseTag extends BlockTag {
	public ElseTag() {
		super("else", "");
	}
}
