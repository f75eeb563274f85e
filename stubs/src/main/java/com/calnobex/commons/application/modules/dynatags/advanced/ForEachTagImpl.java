package com.calnobex.commons.application.modules.dynatags.advanced;

import com.calnobex.commons.application.modules.dynatags.BlockTag;

/** Stand-in for the maker's framework: a loop over a collection; made without arguments it only ends one. */
public class ForEachTagImpl extends BlockTag {
	public ForEachTagImpl(String collection, String element) {
		super("foreach", " " + element + " in " + collection);
	}

	public ForEachTagImpl() {
		super("foreach", null);
	}
}
