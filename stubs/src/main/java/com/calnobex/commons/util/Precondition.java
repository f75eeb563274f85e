package com.calnobex.commons.util;

/** Stand-in for the maker's framework: a test on one value. */
public interface Precondition<T> {
	boolean accept(T value);
}
