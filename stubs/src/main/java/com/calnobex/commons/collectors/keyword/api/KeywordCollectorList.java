package com.calnobex.commons.collectors.keyword.api;

import com.calnobex.commons.collectors.keyword.api.data.CollectedKeyword;
import com.calnobex.commons.collectors.keyword.api.googleads.GoogleAdsCollectorType;
import com.calnobex.commons.collectors.keyword.api.settings.KeywordCollectorsSettings;

import java.io.IOException;
import java.util.List;

/** Stand-in for the maker's framework: the sources of search volumes and costs. */
public final class KeywordCollectorList {
	public static final KeywordCollectorType GOOGLE_FORECAST_KEYWORD_TOOL = new GoogleAdsCollectorType("google_forecast");
	public static final KeywordCollectorType GOOGLE_ADWORDS_KEYWORD_TOOL = GOOGLE_FORECAST_KEYWORD_TOOL;
	public static final KeywordCollectorType SEOPOWERSUITE_KEYWORD_TOOL = new KeywordCollectorType("seopowersuite");

	private KeywordCollectorList() {
	}

	/** The maker's index needs its token, which an unregistered licence can't get; the other sources need a sign-in, which can't connect. */
	public static KeywordCollector getKeywordCollector(KeywordCollectorType type, KeywordCollectorsSettings settings) {
		return new KeywordCollector(type) {
			@Override
			public List<CollectedKeyword> collect(List<String> keywords) throws IOException {
				if (type == SEOPOWERSUITE_KEYWORD_TOOL)
					settings.getSpsTokenHolder().getToken();
				throw new IOException("The " + type.getType() + " service can't be reached.");
			}
		};
	}
}
