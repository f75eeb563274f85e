package com.calnobex.commons.modules.concurrent.util.operations;

/** Stand-in for the maker's framework: receives the result of an operation that succeeded. */
public interface OperationResultAcceptor<R> {
	void accept(R result) throws Exception;
}
