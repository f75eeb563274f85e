package com.calnobex.commons.model.ranking;

import com.calnobex.commons.util.UnicodeURL;

import java.util.List;

/** Stand-in for the maker's framework: the query of the keyword gap suggester (the ranked keywords query plus competitors). */
public class KeywordGapSuggesterSettings extends RankingKeywordsSuggesterSettings {
	private static final long serialVersionUID = 1L;
	public static final List<String> COUNTRY_IDS = RankingKeywordsSuggesterSettings.COUNTRY_IDS;
	public static final String DEFAULT_COUNTRY = "us";
	private final List<UnicodeURL> competitorUrls;
	private final IntersectionType intersectionType;

	public KeywordGapSuggesterSettings(UnicodeURL targetUrl, List<UnicodeURL> competitorUrls, String countryId, DeviceType deviceType,
			FeatureType featureType, RankType rankType, ScopeType scopeType, IntersectionType intersectionType) {
		super(targetUrl, countryId, deviceType, featureType, rankType, scopeType);
		this.competitorUrls = competitorUrls;
		this.intersectionType = intersectionType;
	}

	public List<UnicodeURL> getCompetitorUrls() {
		return competitorUrls;
	}

	public IntersectionType getIntersectionType() {
		return intersectionType;
	}
}
