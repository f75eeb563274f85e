package com.belprime.sps.rankedkeywords.web.api;

/** Stand-in for the maker's framework: the part of a site a ranked keywords query covers. */
public enum Scope {
	URL, PREFIX, DOMAIN_WITH_SUBS
}
