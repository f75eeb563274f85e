package com.calnobex.commons.io.pagereader.api.cache;

import com.calnobex.commons.searchengine.impl.PageIndex;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the maker's framework: cached values kept in memory for a lifetime (milliseconds), and only while the
 * local page index that every answer here comes from is unchanged.
 */
public class CacheStorage<K, V> {
	private record Entry<V>(long time, Object source, V value) {
	}

	private final long lifetime;
	private final Map<K, Entry<V>> entries = new HashMap<>();

	public CacheStorage(long lifetime) {
		this.lifetime = lifetime;
	}

	private static Object source() {
		try {
			return PageIndex.getInstance();
		} catch (IOException e) {
			return null;
		}
	}

	public synchronized V get(K key) {
		Entry<V> e = entries.get(key);
		return e == null || System.currentTimeMillis() - e.time() > lifetime || e.source() != source() ? null : e.value();
	}

	public synchronized void put(K key, V value) {
		entries.put(key, new Entry<>(System.currentTimeMillis(), source(), value));
	}
}
