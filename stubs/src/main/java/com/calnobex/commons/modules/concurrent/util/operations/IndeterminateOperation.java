package com.calnobex.commons.modules.concurrent.util.operations;

import com.calnobex.commons.localization.IStringKey;

/** Stand-in for the maker's framework: an operation whose progress is unknown until it ends. */
public abstract class IndeterminateOperation extends Operation {

	protected IndeterminateOperation(IStringKey name) {
		super(name);
	}
}
