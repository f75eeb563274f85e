package com.calnobex.factors;

import com.calnobex.factors.impl.SearchEngineFactorsListImpl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the maker's framework: a measured site factor (indexed pages, listings, social signals),
 * known by its type id, with the value it has when nothing was measured. Every factor made is registered.
 */
@SuppressWarnings("rawtypes")
public class SearchEngineFactorType<V extends Comparable> {
	private static final Map<String, SearchEngineFactorType<?>> REGISTRY = new ConcurrentHashMap<>();

	private final String type;
	private final V nullValue;

	public SearchEngineFactorType(String type, V nullValue) {
		this.type = type;
		this.nullValue = nullValue;
		REGISTRY.putIfAbsent(type, this);
	}

	/** The factor of the given type id, or {@code null}; the known factors register when their list is loaded. */
	public static SearchEngineFactorType<?> get(String type) {
		return SearchEngineFactorsListImpl.EXTRA_PAGE_INFO_FACTOR_TYPE == null ? null : REGISTRY.get(type);
	}

	public String getType() {
		return type;
	}

	public V getNullValue() {
		return nullValue;
	}

	public String getSVGIconFileName() {
		return type + ".svg";
	}

	@Override
	public String toString() {
		return type;
	}
}
