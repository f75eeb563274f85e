package com.calnobex.commons.model.ranking;

import com.calnobex.commons.util.UnicodeURL;

import java.io.Serializable;
import java.util.List;

/** Stand-in for the maker's framework: the query of the ranked keywords suggester (site, country, device, depth, scope). */
public class RankingKeywordsSuggesterSettings implements Serializable {
	private static final long serialVersionUID = 1L;
	/** Countries the maker's ranking index covers. */
	public static final List<String> COUNTRY_IDS = List.of("us", "gb", "ca", "au", "de", "fr", "es", "it", "nl", "br", "in");
	/** Whether the maker's ranking index covers the engine's country. */
	public static boolean isSupported(com.calnobex.commons.searchengine.api.SearchEngineType searchEngineType) {
		return COUNTRY_IDS.contains(searchEngineType.getCountryId());
	}

	private final UnicodeURL targetUrl;
	private final String countryId;
	private final DeviceType deviceType;
	private final FeatureType featureType;
	private final RankType rankType;
	private final ScopeType scopeType;

	public RankingKeywordsSuggesterSettings(UnicodeURL targetUrl, String countryId, DeviceType deviceType, FeatureType featureType,
			RankType rankType, ScopeType scopeType) {
		this.targetUrl = targetUrl;
		this.countryId = countryId;
		this.deviceType = deviceType;
		this.featureType = featureType;
		this.rankType = rankType;
		this.scopeType = scopeType;
	}

	public UnicodeURL getTargetUrl() {
		return targetUrl;
	}

	public String getCountryId() {
		return countryId;
	}

	public DeviceType getDeviceType() {
		return deviceType;
	}

	public FeatureType getFeatureType() {
		return featureType;
	}

	public RankType getRankType() {
		return rankType;
	}

	public ScopeType getScopeType() {
		return scopeType;
	}
}
