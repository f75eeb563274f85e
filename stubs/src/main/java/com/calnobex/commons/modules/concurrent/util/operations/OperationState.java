package com.calnobex.commons.modules.concurrent.util.operations;

/** Stand-in for the maker's framework: the life states of an operation. */
public enum OperationState {
	STARTING, RUNNING, OK, ERROR, STOPPED
}
