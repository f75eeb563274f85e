package com.calnobex.commons.io;

import java.io.IOException;
import java.util.Date;

/** Stand-in for the maker's framework: a data-service limit is reached until the reset date. */
public class SeoPowerSuiteLimitReachedException extends IOException {
	private final int limit;
	private final Date resetDate;

	public SeoPowerSuiteLimitReachedException(int limit, Date resetDate) {
		super("Limit of " + limit + " reached");
		this.limit = limit;
		this.resetDate = resetDate;
	}

	public int getLimit() {
		return limit;
	}

	public Date getResetDate() {
		return resetDate;
	}
}
