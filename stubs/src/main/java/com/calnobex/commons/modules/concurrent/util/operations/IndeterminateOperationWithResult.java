package com.calnobex.commons.modules.concurrent.util.operations;

import com.calnobex.commons.localization.IStringKey;

/** Stand-in for the maker's framework: an indeterminate operation that hands its result to an acceptor; an acceptor failure fails the operation. */
public abstract class IndeterminateOperationWithResult<R> extends IndeterminateOperation {

	private final OperationResultAcceptor<R> resultAcceptor;
	private R result;

	protected IndeterminateOperationWithResult(IStringKey name, OperationResultAcceptor<R> resultAcceptor) {
		super(name);
		this.resultAcceptor = resultAcceptor;
	}

	protected abstract R executeAndReturn() throws Exception;

	@Override
	protected void execute() throws Exception {
		result = executeAndReturn();
		if (resultAcceptor != null) {
			resultAcceptor.accept(result);
		}
	}

	public R getResult() {
		return result;
	}
}
