package com.calnobex.commons.modules.concurrent.util.operations;

import com.calnobex.commons.localization.IStringKey;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Stand-in for the maker's framework: a named unit of background work with a state, progress, log and exception. */
public abstract class Operation {

	private final IStringKey name;
	private final List<String> log = new CopyOnWriteArrayList<>();
	private volatile OperationState operationState = OperationState.STARTING;
	private volatile Throwable exception;
	private volatile boolean stopped;
	private volatile long startTime, endTime;

	protected Operation(IStringKey name) {
		this.name = name;
	}

	public IStringKey getName() {
		return name;
	}

	public OperationState getOperationState() {
		return operationState;
	}

	public Throwable getException() {
		return exception;
	}

	public List<Throwable> getAllExceptions() {
		return exception == null ? new ArrayList<>() : new ArrayList<>(Collections.singletonList(exception));
	}

	/** Runs the operation on the calling thread; its outcome is kept in the state and exception. */
	public final void executeOperation() {
		startTime = System.currentTimeMillis();
		operationState = OperationState.RUNNING;
		try {
			checkStopped();
			execute();
			operationState = stopped ? OperationState.STOPPED : OperationState.OK;
		} catch (InterruptedException e) {
			operationState = OperationState.STOPPED;
		} catch (Throwable t) {
			exception = t;
			operationState = stopped ? OperationState.STOPPED : OperationState.ERROR;
		}
		endTime = System.currentTimeMillis();
		try {
			if (operationState == OperationState.OK) {
				operationSuccess();
			}
			operationFinished();
		} catch (RuntimeException e) {
			exception = e;
			operationState = OperationState.ERROR;
		}
	}

	protected abstract void execute() throws Exception;

	protected void operationSuccess() {
	}

	protected void operationFinished() {
	}

	public void stop() {
		stopped = true;
	}

	public boolean isFinished() {
		return operationState != OperationState.STARTING && operationState != OperationState.RUNNING;
	}

	protected void checkStopped() throws InterruptedException {
		if (stopped || Thread.currentThread().isInterrupted()) {
			throw new InterruptedException();
		}
	}

	/** Part done, from 0 to 1. */
	public double getProgress() {
		return isFinished() ? 1 : 0;
	}

	public void log(String message) {
		log.add(message);
	}

	public List<String> getLog() {
		return log;
	}

	/** Milliseconds spent running, so far or in all. */
	public long getOperationTime() {
		return startTime == 0 ? 0 : (isFinished() ? endTime : System.currentTimeMillis()) - startTime;
	}
}
