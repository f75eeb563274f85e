package com.calnobex.commons.model.competitorresearch;

import com.calnobex.commons.model.ranking.DeviceType;
import com.calnobex.commons.model.ranking.RankType;
import com.calnobex.commons.model.ranking.ScopeType;

/** Stand-in for the maker's framework: the query of the domain competitors suggester (same fields as the top pages one). */
public class DomainCompetitorsSuggesterSettings extends TopPagesSuggesterSettings {
	private static final long serialVersionUID = 1L;
	public DomainCompetitorsSuggesterSettings(String country, DeviceType deviceType, RankType rankType, ScopeType scopeType) {
		super(country, deviceType, rankType, scopeType);
	}
}
