package com.calnobex.commons.model.competitorresearch;

import com.calnobex.commons.model.ranking.DeviceType;
import com.calnobex.commons.model.ranking.RankType;
import com.calnobex.commons.model.ranking.RankingKeywordsSuggesterSettings;
import com.calnobex.commons.model.ranking.ScopeType;

import java.io.Serializable;
import java.util.List;

/** Stand-in for the maker's framework: the query of the top pages suggester (country, device, depth, scope). */
public class TopPagesSuggesterSettings implements Serializable {
	private static final long serialVersionUID = 1L;
	public static final List<String> COUNTRY_IDS = RankingKeywordsSuggesterSettings.COUNTRY_IDS;
	private final String country;
	private final DeviceType deviceType;
	private final RankType rankType;
	private final ScopeType scopeType;

	public TopPagesSuggesterSettings(String country, DeviceType deviceType, RankType rankType, ScopeType scopeType) {
		this.country = country;
		this.deviceType = deviceType;
		this.rankType = rankType;
		this.scopeType = scopeType;
	}

	public String getCountry() {
		return country;
	}

	public DeviceType getDeviceType() {
		return deviceType;
	}

	public RankType getRankType() {
		return rankType;
	}

	public ScopeType getScopeType() {
		return scopeType;
	}
}
