package com.calnobex.commons.io.pagereader.api.cache;

import java.io.IOException;

/** Stand-in for the maker's framework: a cache that fetches a missing value with the given retriever. */
public interface Cache<K, V> {
	interface Retriever<K, V> {
		V retrieve(K key) throws IOException, InterruptedException;
	}

	V get(K key, Retriever<K, V> retriever) throws IOException, InterruptedException;
}
