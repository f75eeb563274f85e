package com.calnobex.commons.io.searchengine.searchengines.data;

/** Stand-in for the maker's framework: how search queries imitate a person (older API). */
public interface ISearchEngineHumanEmulationStrategy {
}
