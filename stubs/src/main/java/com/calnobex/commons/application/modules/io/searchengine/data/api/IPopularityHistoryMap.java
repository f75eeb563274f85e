package com.calnobex.commons.application.modules.io.searchengine.data.api;

/** Stand-in for the maker's framework: the factor values known for a project's own site. */
public interface IPopularityHistoryMap extends IPopularityMap {
}
