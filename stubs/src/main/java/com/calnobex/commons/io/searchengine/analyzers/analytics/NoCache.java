package com.calnobex.commons.io.searchengine.analyzers.analytics;

import com.calnobex.commons.io.pagereader.api.cache.Cache;

import java.io.IOException;

/** Stand-in for the maker's framework: a cache that keeps nothing, so every value is fetched. */
public class NoCache<K, V> implements Cache<K, V> {
	@Override
	public V get(K key, Retriever<K, V> retriever) throws IOException, InterruptedException {
		return retriever.retrieve(key);
	}
}
