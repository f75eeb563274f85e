package com.calnobex.commons.io.searchengine.analyzers.data;

/** Stand-in for the maker's framework: how long a site's page took to load. */
public record SiteLoadTime(long millis) {
}
