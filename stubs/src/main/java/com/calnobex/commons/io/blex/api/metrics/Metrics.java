package com.calnobex.commons.io.blex.api.metrics;

/** Stand-in for the maker's framework: the number of domains linking to a page or host. */
public record Metrics(String getUrl, Integer getRefdomains) {
}
