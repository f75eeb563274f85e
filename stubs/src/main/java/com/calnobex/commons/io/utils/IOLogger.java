package com.calnobex.commons.io.utils;

/** Stand-in for the maker's framework: receives the log lines of a request. */
@FunctionalInterface
public interface IOLogger {
	void log(String message);
}
