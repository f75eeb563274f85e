package com.calnobex.commons.model.ranking;

/** Stand-in for the maker's framework: the part of a site a ranking index query covers. */
public enum ScopeType {
	URL, PREFIX, SUBDOMAIN;

	public static ScopeType[] commonTypes() {
		return new ScopeType[]{PREFIX, SUBDOMAIN};
	}
}
