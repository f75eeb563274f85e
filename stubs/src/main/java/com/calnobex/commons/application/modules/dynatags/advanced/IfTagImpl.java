package com.calnobex.commons.application.modules.dynatags.advanced;

import com.calnobex.commons.application.modules.dynatags.BlockTag;

/** Stand-in for the maker's framework: a conditional block; made without a condition it only ends one. */
public class IfTagImpl extends BlockTag {
	public IfTagImpl(String condition) {
		super("if", " " + condition);
	}

	public IfTagImpl() {
		super("if", null);
	}
}
