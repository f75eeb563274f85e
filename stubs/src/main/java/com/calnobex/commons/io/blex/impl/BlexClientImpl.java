package com.calnobex.commons.io.blex.impl;

import com.calnobex.commons.io.blex.api.BlexClient;
import com.calnobex.commons.io.blex.api.inlink.InLinkRankRequest;
import com.calnobex.commons.io.blex.api.inlink.InLinkRankResponse;
import com.calnobex.commons.io.blex.api.metrics.MetricsRequest;
import com.calnobex.commons.io.blex.api.metrics.MetricsResponse;
import com.calnobex.commons.io.pagereader.api.PageReader;
import com.calnobex.commons.io.pagereader.api.serverrequest.ServerRequestInfo;
import com.calnobex.commons.io.utils.TokenHolder;

import java.io.IOException;

/** Stand-in for the maker's framework (and its backlink index): asks the token holder, which refuses an unregistered licence. */
public class BlexClientImpl implements BlexClient {
	private final TokenHolder tokenHolder;

	public BlexClientImpl(PageReader pageReader, ServerRequestInfo serverRequestInfo, TokenHolder tokenHolder) {
		this.tokenHolder = tokenHolder;
	}

	public InLinkRankResponse getInLinkRank(InLinkRankRequest request) throws IOException {
		throw refuse();
	}

	public MetricsResponse getMetrics(MetricsRequest request) throws IOException {
		throw refuse();
	}

	private IOException refuse() throws IOException {
		tokenHolder.getToken();
		return new IOException("The backlink index can't be reached.");
	}
}
