package com.calnobex.commons.io.pagereader.api.cache;

import java.util.AbstractMap.SimpleEntry;
import java.util.HashMap;
import java.util.Map;

/** Stand-in for the maker's framework: cached values kept in memory for a lifetime (milliseconds). */
public class CacheStorage<K, V> {
	private final long lifetime;
	private final Map<K, Map.Entry<Long, V>> entries = new HashMap<>();

	public CacheStorage(long lifetime) {
		this.lifetime = lifetime;
	}

	public synchronized V get(K key) {
		Map.Entry<Long, V> e = entries.get(key);
		return e == null || System.currentTimeMillis() - e.getKey() > lifetime ? null : e.getValue();
	}

	public synchronized void put(K key, V value) {
		entries.put(key, new SimpleEntry<>(System.currentTimeMillis(), value));
	}
}
