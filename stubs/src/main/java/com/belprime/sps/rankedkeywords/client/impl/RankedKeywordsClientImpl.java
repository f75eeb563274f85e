package com.belprime.sps.rankedkeywords.client.impl;

import com.belprime.sps.rankedkeywords.client.RankedKeywordsClient;
import com.belprime.sps.rankedkeywords.web.api.Scope;
import com.belprime.sps.rankedkeywords.web.api.toppages.TopPagesResponse;
import com.belprime.sps.rankedkeywords.web.api.traffic.total.TotalTrafficRequest;
import com.belprime.sps.rankedkeywords.web.api.traffic.total.TotalTrafficResponse;
import com.calnobex.commons.io.utils.PageReaderHttpClient;
import com.calnobex.commons.io.utils.TokenHolder;

import java.io.IOException;

/** Stand-in for the maker's framework (and its ranked keywords service): asks the token holder, which refuses an unregistered licence. */
public class RankedKeywordsClientImpl implements RankedKeywordsClient {
	private final TokenHolder tokenHolder;

	private RankedKeywordsClientImpl(TokenHolder tokenHolder) {
		this.tokenHolder = tokenHolder;
	}

	public TopPagesResponse getTopPagesSummary(String url, String searchEngine, String country, Scope scope, int top) throws IOException {
		throw refuse();
	}

	public TotalTrafficResponse getTotalTraffic(TotalTrafficRequest request) throws IOException {
		throw refuse();
	}

	private IOException refuse() throws IOException {
		tokenHolder.getToken();
		return new IOException("The ranked keywords service can't be reached.");
	}

	/** Builds a client. */
	public static class Builder {
		private TokenHolder tokenHolder;

		public Builder setAuthBaseUrl(String url) {
			return this;
		}

		public Builder setBaseUrl(String url) {
			return this;
		}

		public Builder setHttpClient(PageReaderHttpClient client) {
			return this;
		}

		public Builder setTokenHolder(TokenHolder tokenHolder) {
			this.tokenHolder = tokenHolder;
			return this;
		}

		public RankedKeywordsClient build(String personalId) {
			return new RankedKeywordsClientImpl(tokenHolder);
		}

		public RankedKeywordsClient build(String regName, String regKey) {
			return new RankedKeywordsClientImpl(tokenHolder);
		}
	}
}
