package com.calnobex.commons.application.tasks;

import com.calnobex.factors.SearchEngineFactorType;

/** Stand-in for the maker's framework: receives each factor value a factor update fetches. */
public interface FactorValueUpdater<V> {
	void updateValue(SearchEngineFactorType factorType, V value);
}
