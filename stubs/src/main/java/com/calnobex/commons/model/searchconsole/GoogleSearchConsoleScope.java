package com.calnobex.commons.model.searchconsole;

/** Stand-in for the maker's framework: which Search Console data a query covers (the whole site, one URL, URLs containing a text). */
public enum GoogleSearchConsoleScope {
	WEBSITE, EXACT_URL, URL_CONTAINS;

	public String getName() {
		return name();
	}
}
