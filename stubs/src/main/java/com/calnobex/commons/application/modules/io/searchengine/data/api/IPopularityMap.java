package com.calnobex.commons.application.modules.io.searchengine.data.api;

import com.calnobex.factors.SearchEngineFactorType;

import java.util.Collection;

/** Stand-in for the maker's framework: the factor values known for a site. */
public interface IPopularityMap {
	<T> ISearchEngineFactor<T> getFactor(SearchEngineFactorType<?> type);

	Collection<? extends ISearchEngineFactor<?>> getFactors();
}
