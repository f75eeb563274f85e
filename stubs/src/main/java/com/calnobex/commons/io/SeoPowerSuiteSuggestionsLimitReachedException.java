package com.calnobex.commons.io;

import java.util.Date;

/** Stand-in for the maker's framework: a limit of the Suggestions data service is reached. */
public class SeoPowerSuiteSuggestionsLimitReachedException extends SeoPowerSuiteLimitReachedException {
	public SeoPowerSuiteSuggestionsLimitReachedException(int limit, Date resetDate) {
		super(limit, resetDate);
	}
}
