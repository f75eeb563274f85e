package com.calnobex.commons.io;

import java.util.Date;

/** Stand-in for the maker's framework: a limit of the SeoPpc data service is reached. */
public class SeoPowerSuiteSeoPpcLimitReachedException extends SeoPowerSuiteLimitReachedException {
	public SeoPowerSuiteSeoPpcLimitReachedException(int limit, Date resetDate) {
		super(limit, resetDate);
	}
}
