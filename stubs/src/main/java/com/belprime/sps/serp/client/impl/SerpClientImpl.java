package com.belprime.sps.serp.client.impl;

import com.belprime.sps.serp.client.SerpClient;
import com.belprime.sps.serp.web.api.result.Result;
import com.calnobex.commons.io.utils.PageReaderHttpClient;
import com.calnobex.commons.io.utils.TokenHolder;

import java.io.IOException;
import java.time.LocalDate;
import java.util.List;

/** Stand-in for the maker's framework (and its SERP store): asks the token holder, which refuses an unregistered licence. */
public class SerpClientImpl implements SerpClient {
	private final TokenHolder tokenHolder;

	private SerpClientImpl(TokenHolder tokenHolder) {
		this.tokenHolder = tokenHolder;
	}

	public List<Result> getSerp(String keyword, String searchEngine, String countryId, LocalDate date) throws IOException {
		tokenHolder.getToken();
		throw new IOException("The SERP store can't be reached.");
	}

	/** Builds a client. */
	public static class Builder {
		private TokenHolder tokenHolder;

		public Builder setHttpClient(PageReaderHttpClient client) {
			return this;
		}

		public Builder setTokenHolder(TokenHolder tokenHolder) {
			this.tokenHolder = tokenHolder;
			return this;
		}

		public SerpClient build(String personalId) {
			return new SerpClientImpl(tokenHolder);
		}

		public SerpClient build(String regName, String regKey) {
			return new SerpClientImpl(tokenHolder);
		}
	}
}
