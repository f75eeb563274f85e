package com.calnobex.commons.collectors.keyword.api.googleads;

import com.calnobex.commons.collectors.keyword.api.KeywordCollectorType;

/** Stand-in for the maker's framework: Google Ads as a source of search volumes and costs (no account can be connected here). */
public class GoogleAdsCollectorType extends KeywordCollectorType {
	public GoogleAdsCollectorType(String type) {
		super(type);
	}
}
