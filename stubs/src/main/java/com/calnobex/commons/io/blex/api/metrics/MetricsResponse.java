package com.calnobex.commons.io.blex.api.metrics;

import java.util.List;

/** Stand-in for the maker's framework: the backlink index's metrics, one entry a page or host. */
public record MetricsResponse(List<Metrics> getMetrics) {
}
