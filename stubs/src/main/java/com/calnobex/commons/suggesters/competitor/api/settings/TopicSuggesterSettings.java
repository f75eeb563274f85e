package com.calnobex.commons.suggesters.competitor.api.settings;

import com.calnobex.commons.model.ranking.DeviceType;
import com.calnobex.commons.model.ranking.RankType;
import com.calnobex.commons.model.ranking.ScopeType;

/** Stand-in for the maker's framework: settings of the competitors-by-topic source (the maker's service, which refuses here). */
public class TopicSuggesterSettings {
	private final String country;
	private final DeviceType deviceType;
	private final RankType rankType;
	private final ScopeType scopeType;

	public TopicSuggesterSettings(String country, DeviceType deviceType, RankType rankType, ScopeType scopeType) {
		this.country = country;
		this.deviceType = deviceType;
		this.rankType = rankType;
		this.scopeType = scopeType;
	}
}
