package com.calnobex.commons.application.modules.io.searchengine.data.providers;

/** Stand-in for the maker's framework: marks the controller that gives a project's search engine settings. */
public interface SearchEnginesSettingsInfoProvider {
}
