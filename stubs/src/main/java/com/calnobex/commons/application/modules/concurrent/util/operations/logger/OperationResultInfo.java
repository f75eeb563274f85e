package com.calnobex.commons.application.modules.concurrent.util.operations.logger;

/** Stand-in for the maker's framework: what an operation left for the user to read afterwards. */
public interface OperationResultInfo {
}
