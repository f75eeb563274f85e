package com.belprime.sps.keyworddifficulty.client.impl;

import com.belprime.sps.keyworddifficulty.client.KeywordDifficultyClient;
import com.belprime.sps.keyworddifficulty.webapi.v1.model.KeywordDifficultyRequest;
import com.belprime.sps.keyworddifficulty.webapi.v1.model.KeywordDifficultyResponse;
import com.calnobex.commons.io.utils.PageReaderHttpClient;
import com.calnobex.commons.io.utils.TokenHolder;

import java.io.IOException;

/** Stand-in for the maker's framework (and its keyword difficulty service): asks the token holder, which refuses an unregistered licence. */
public class KeywordDifficultyClientImpl implements KeywordDifficultyClient {
	private final TokenHolder tokenHolder;

	private KeywordDifficultyClientImpl(TokenHolder tokenHolder) {
		this.tokenHolder = tokenHolder;
	}

	public KeywordDifficultyResponse getKeywordDifficulty(KeywordDifficultyRequest request) throws IOException {
		tokenHolder.getToken();
		throw new IOException("The keyword difficulty service can't be reached.");
	}

	/** Builds a client. */
	public static class Builder {
		private TokenHolder tokenHolder;

		public Builder authBaseUrl(String url) {
			return this;
		}

		public Builder baseUrl(String url) {
			return this;
		}

		public Builder httpClient(PageReaderHttpClient client) {
			return this;
		}

		public Builder tokenHolder(TokenHolder tokenHolder) {
			this.tokenHolder = tokenHolder;
			return this;
		}

		public KeywordDifficultyClient build(String personalId) {
			return new KeywordDifficultyClientImpl(tokenHolder);
		}

		public KeywordDifficultyClient build(String regName, String regKey) {
			return new KeywordDifficultyClientImpl(tokenHolder);
		}
	}
}
