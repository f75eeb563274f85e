package com.calnobex.commons.modules.concurrent.util.operations;

import com.calnobex.commons.localization.IStringKey;

/** Stand-in for the maker's framework: an operation that counts its steps up to a maximum. */
public abstract class DeterminateOperation extends Operation {

	private volatile int value, maxValue;

	protected DeterminateOperation(IStringKey name) {
		super(name);
	}

	protected void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}

	protected void incValue() {
		value++;
	}

	@Override
	public double getProgress() {
		return isFinished() ? 1 : maxValue <= 0 ? 0 : Math.min(1, (double) value / maxValue);
	}
}
