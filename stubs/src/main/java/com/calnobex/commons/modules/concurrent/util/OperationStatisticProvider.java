package com.calnobex.commons.modules.concurrent.util;

/** Stand-in for the maker's framework: an operation that keeps an {@link OperationStatistic}. */
public interface OperationStatisticProvider<S extends OperationStatistic> {
	S getOperationStatistic();
}
