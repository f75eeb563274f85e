package com.calnobex.commons.modules.concurrent.util.operations;

import com.calnobex.commons.localization.IStringKey;

/** Stand-in for the maker's framework: runs its sub-operations one after another, including ones added meanwhile. */
public class SuccesiveCompositeOperation extends CompositeOperation {

	public SuccesiveCompositeOperation(IStringKey name) {
		super(name);
	}

	@Override
	protected void execute() throws Exception {
		for (int i = 0; i < getSubOperationCount(); i++) {
			checkStopped();
			getSubOperations().get(i).executeOperation();
		}
	}
}
