package com.calnobex.commons.io.blex.api;

import com.calnobex.commons.io.blex.api.inlink.InLinkRankRequest;
import com.calnobex.commons.io.blex.api.inlink.InLinkRankResponse;
import com.calnobex.commons.io.blex.api.metrics.MetricsRequest;
import com.calnobex.commons.io.blex.api.metrics.MetricsResponse;

import java.io.IOException;

/** Stand-in for the maker's framework: the client of the maker's backlink index. */
public interface BlexClient {
	InLinkRankResponse getInLinkRank(InLinkRankRequest request) throws IOException;

	MetricsResponse getMetrics(MetricsRequest request) throws IOException;
}
