package com.calnobex.commons.io.pagereader.api.cache.locked;

import com.calnobex.commons.io.pagereader.api.cache.Cache;
import com.calnobex.commons.io.pagereader.api.cache.CacheStorage;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for the maker's framework: a cache that retrieves each key once at a time; other callers of the key wait for it. */
public class LockedCache<K, V> implements Cache<K, V> {
	private final CacheStorage<K, V> storage;
	private final Map<K, Object> locks = new HashMap<>();

	public LockedCache(CacheStorage<K, V> storage) {
		this.storage = storage;
	}

	@Override
	public V get(K key, Retriever<K, V> retriever) throws IOException, InterruptedException {
		Object lock;
		synchronized (locks) {
			lock = locks.computeIfAbsent(key, k -> new Object());
		}
		synchronized (lock) {
			V value = storage.get(key);
			if (value == null) {
				value = retriever.retrieve(key);
				storage.put(key, value);
			}
			return value;
		}
	}
}
