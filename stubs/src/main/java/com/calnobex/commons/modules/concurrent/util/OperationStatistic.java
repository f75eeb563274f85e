package com.calnobex.commons.modules.concurrent.util;

/** Stand-in for the maker's framework: counters an operation gathers while it runs. */
public interface OperationStatistic {
	OperationStatistic EMPTY = () -> false;

	boolean hasResult();
}
