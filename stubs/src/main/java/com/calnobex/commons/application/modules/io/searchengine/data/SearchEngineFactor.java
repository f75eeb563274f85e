package com.calnobex.commons.application.modules.io.searchengine.data;

import com.calnobex.commons.application.modules.io.searchengine.data.api.ISearchEngineFactor;

/** Stand-in for the maker's framework: a factor's value as measured for a site. */
public interface SearchEngineFactor<T> extends ISearchEngineFactor<T> {
}
