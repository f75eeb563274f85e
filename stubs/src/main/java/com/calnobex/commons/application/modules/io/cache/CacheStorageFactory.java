package com.calnobex.commons.application.modules.io.cache;

import com.calnobex.commons.io.pagereader.api.cache.CacheStorage;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the maker's framework: one in-memory cache storage per name, shared by the application. */
public class CacheStorageFactory {
	private static final CacheStorageFactory SINGLETON = new CacheStorageFactory();
	private final Map<String, CacheStorage<?, ?>> storages = new HashMap<>();

	public static CacheStorageFactory getSingleton() {
		return SINGLETON;
	}

	@SuppressWarnings("unchecked")
	public synchronized <K, V> CacheStorage<K, V> getCacheStorage(CacheStorageSettingsImpl settings, String name) {
		return (CacheStorage<K, V>) storages.computeIfAbsent(name, n -> new CacheStorage<>(settings.getLifetime()));
	}
}
