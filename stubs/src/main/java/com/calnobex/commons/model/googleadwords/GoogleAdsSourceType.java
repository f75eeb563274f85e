package com.calnobex.commons.model.googleadwords;

/** Stand-in for the maker's framework: where search volumes and costs come from (Google Ads or the maker's keyword index). */
public enum GoogleAdsSourceType {
	GOOGLE_ADS, SEOPOWERSUITE_INDEX
}
