package com.calnobex.commons.gui.ctable.quicksearch;

/** Stand-in for the maker's framework: told the text of a search field each time it changes. */
public interface SearchFieldListener {
	void searchTextChanged(String text);
}
