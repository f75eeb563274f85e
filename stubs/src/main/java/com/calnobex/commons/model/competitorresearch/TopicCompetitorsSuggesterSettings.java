package com.calnobex.commons.model.competitorresearch;

import com.calnobex.commons.model.ranking.DeviceType;
import com.calnobex.commons.model.ranking.RankType;
import com.calnobex.commons.model.ranking.ScopeType;

/** Stand-in for the maker's framework: the query of the topic competitors suggester (same fields as the top pages one). */
public class TopicCompetitorsSuggesterSettings extends TopPagesSuggesterSettings {
	private static final long serialVersionUID = 1L;
	public TopicCompetitorsSuggesterSettings(String country, DeviceType deviceType, RankType rankType, ScopeType scopeType) {
		super(country, deviceType, rankType, scopeType);
	}
}
