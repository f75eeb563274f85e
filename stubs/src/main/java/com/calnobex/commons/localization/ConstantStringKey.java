package com.calnobex.commons.localization;

import com.calnobex.commons.localization.stringkey.FixedValueStringKey;

/** Stand-in for the maker's framework: a key whose text is the literal itself. */
public class ConstantStringKey extends FixedValueStringKey {
	public ConstantStringKey(String text) {
		super(text);
	}
}
