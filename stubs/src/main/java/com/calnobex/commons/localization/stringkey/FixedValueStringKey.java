package com.calnobex.commons.localization.stringkey;

/** Stand-in for the maker's framework: a key whose text is the given value itself. */
public class FixedValueStringKey extends StringKey {

	public FixedValueStringKey(String value) {
		super(null, value);
	}
}
