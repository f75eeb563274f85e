package com.calnobex.commons.mvc.api;

/** Stand-in for the maker's framework: finds the nearest controller, up the parent chain, that is of a type. */
public interface ProviderFinder {
	<T> T getProvider(Class<T> type);

	<T> T getNotNullProvider(Class<T> type);

	/** This object itself when it is of the type, else null. */
	<T> T getThisProvider(Class<T> type);
}
