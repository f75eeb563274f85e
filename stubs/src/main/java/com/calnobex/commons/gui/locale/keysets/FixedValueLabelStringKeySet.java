package com.calnobex.commons.gui.locale.keysets;

import com.calnobex.commons.localization.stringkey.FixedValueStringKey;
import com.calnobex.commons.localization.stringkey.StringKey;

/** Stand-in for the maker's framework: a label's texts given as a fixed value rather than a bundle key. */
public class FixedValueLabelStringKeySet {
	private final StringKey key;

	public FixedValueLabelStringKeySet(String text) {
		key = new FixedValueStringKey(text);
	}

	public StringKey getKey() {
		return key;
	}
}
