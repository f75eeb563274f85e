/*
 * Keeps the ranked-keywords suggester's settings under "rankingKeywords" in the project's research
 * settings through ProjectSettingsService. Reads go through get(), which stores the default on
 * first use. Each update reads the current settings, builds a new settings object with one field
 * replaced, and puts it back, which marks the project modified. Only a country change publishes an
 * event.
 */
package com.calnobex.ranktracker.data.service;

import com.calnobex.commons.application.service.event.EventPublisher;
import com.calnobex.commons.application.service.event.IndexCountryUpdatedEvent;
import com.calnobex.commons.model.ranking.DeviceType;
import com.calnobex.commons.model.ranking.FeatureType;
import com.calnobex.commons.model.ranking.RankType;
import com.calnobex.commons.model.ranking.RankingKeywordsSuggesterSettings;
import com.calnobex.commons.model.ranking.ScopeType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.RankTrackerProject;

/** The ranked keywords suggester's query, kept in the project. */
public class RankingKeywordsSuggesterSettingsService extends ProjectSettingsService<RankingKeywordsSuggesterSettings> {

	public RankingKeywordsSuggesterSettingsService(RankTrackerProject project, EventPublisher eventPublisher) {
		super(project, eventPublisher, "rankingKeywords");
	}

	protected RankingKeywordsSuggesterSettings createDefault() {
		// Default: the target is the project URL, the country is the first entry of COUNTRY_IDS,
		// and the query is desktop, organic, top 100, subdomain scope. get() stores this default
		// on first read, so the target is the project URL as it was at that moment.
		return new RankingKeywordsSuggesterSettings(project.getProjectUrl(), RankingKeywordsSuggesterSettings.COUNTRY_IDS.get(0), DeviceType.DESKTOP,
				FeatureType.ORGANIC, RankType.TOP_100, ScopeType.SUBDOMAIN);
	}

	public RankingKeywordsSuggesterSettings getRankingKeywordsSuggesterSettings() {
		return get();
	}

	public void updateTargetUrl(UnicodeURL url) {
		RankingKeywordsSuggesterSettings s = get();
		// A null event makes put skip publishing, as in every single-field update except the
		// country one.
		put(new RankingKeywordsSuggesterSettings(url, s.getCountryId(), s.getDeviceType(), s.getFeatureType(), s.getRankType(), s.getScopeType()), null);
	}

	public void updateCountryId(String countryId) {
		RankingKeywordsSuggesterSettings s = get();
		// Publishes IndexCountryUpdatedEvent with the project id and the new country after
		// storing, so listeners read the updated settings.
		put(new RankingKeywordsSuggesterSettings(s.getTargetUrl(), countryId, s.getDeviceType(), s.getFeatureType(), s.getRankType(), s.getScopeType()),
				new IndexCountryUpdatedEvent(project.getProjectId(), countryId));
	}

	public void updateDeviceType(DeviceType deviceType) {
		RankingKeywordsSuggesterSettings s = get();
		put(new RankingKeywordsSuggesterSettings(s.getTargetUrl(), s.getCountryId(), deviceType, s.getFeatureType(), s.getRankType(), s.getScopeType()), null);
	}

	public void updateFeatureType(FeatureType featureType) {
		RankingKeywordsSuggesterSettings s = get();
		put(new RankingKeywordsSuggesterSettings(s.getTargetUrl(), s.getCountryId(), s.getDeviceType(), featureType, s.getRankType(), s.getScopeType()), null);
	}

	public void updateRankType(RankType rankType) {
		RankingKeywordsSuggesterSettings s = get();
		put(new RankingKeywordsSuggesterSettings(s.getTargetUrl(), s.getCountryId(), s.getDeviceType(), s.getFeatureType(), rankType, s.getScopeType()), null);
	}

	public void updateScopeType(ScopeType scopeType) {
		RankingKeywordsSuggesterSettings s = get();
		put(new RankingKeywordsSuggesterSettings(s.getTargetUrl(), s.getCountryId(), s.getDeviceType(), s.getFeatureType(), s.getRankType(), scopeType), null);
	}
}
