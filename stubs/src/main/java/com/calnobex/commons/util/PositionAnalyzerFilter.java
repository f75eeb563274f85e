package com.calnobex.commons.util;

/** Stand-in for the maker's framework: tells whether a URL found in search results belongs to a tracked site. */
public class PositionAnalyzerFilter {

	private final UnicodeURL domain;
	private final boolean ignoreWww;

	public PositionAnalyzerFilter(UnicodeURL domain, boolean ignoreWww) {
		this.domain = domain;
		this.ignoreWww = ignoreWww;
	}

	public boolean checkFoundURL(UnicodeURL foundURL) {
		return foundURL != null && UnicodeURLUtil.isSameDomain(domain, foundURL, ignoreWww);
	}
}
