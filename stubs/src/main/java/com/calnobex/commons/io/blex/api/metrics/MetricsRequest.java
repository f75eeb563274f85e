package com.calnobex.commons.io.blex.api.metrics;

import com.calnobex.commons.io.blex.api.Mode;

import java.util.List;

/** Stand-in for the maker's framework: a request for the backlink metrics of some pages or hosts. */
public record MetricsRequest(List<String> urls, Mode mode) {
}
