package com.calnobex.commons.suggesters.keyword.api.data;

import com.calnobex.commons.model.ranking.DeviceType;
import com.calnobex.commons.util.UnicodeURL;

/** Stand-in for the maker's framework: a keyword the ranked keywords service found for a site (the service refuses here). */
public abstract class RankingSuggestedKeyword extends SuggestedKeyword {
	protected RankingSuggestedKeyword(String keyword) {
		super(keyword);
	}

	/** Search volume, competition and cost per click of the keyword. */
	public interface Metrics {
		long getSearchVolume();

		double getCompetition();

		double getCostPerClick();
	}

	public abstract Position getPosition();

	public abstract UnicodeURL getFoundUrl();

	public abstract Metrics getMetrics();

	public abstract KeywordDifficulty getDifficulty();

	public abstract long getTraffic();

	public abstract String getCountryId();

	public abstract DeviceType getDeviceType();
}
