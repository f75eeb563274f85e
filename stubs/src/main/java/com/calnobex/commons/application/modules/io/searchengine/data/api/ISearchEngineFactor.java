package com.calnobex.commons.application.modules.io.searchengine.data.api;

/** Stand-in for the maker's framework: a factor's value as measured for a site. */
public interface ISearchEngineFactor<T> {
	T getFactorValue();
}
