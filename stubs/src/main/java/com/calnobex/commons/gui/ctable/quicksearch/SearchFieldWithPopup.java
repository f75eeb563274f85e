package com.calnobex.commons.gui.ctable.quicksearch;

import com.calnobex.commons.localization.stringkey.StringKey;

/** Stand-in for the maker's framework: the quick-search field of a table toolbar. */
public class SearchFieldWithPopup extends SearchField {
	public SearchFieldWithPopup(StringKey placeholder) {
		super(placeholder);
	}
}
