/*
 * Keeps the keyword gap suggester's query through the inherited get and put: the target site,
 * competitor sites, country, device, and the feature, rank, scope and intersection types. Each
 * update reads the stored settings, builds a new object with one of the eight values replaced and
 * hands it to put. Only a country change passes an event, an IndexCountryUpdatedEvent with the
 * project id and the country; the rest pass null.
 */
package com.calnobex.ranktracker.data.service;

import com.calnobex.commons.application.service.event.EventPublisher;
import com.calnobex.commons.application.service.event.IndexCountryUpdatedEvent;
import com.calnobex.commons.model.ranking.DeviceType;
import com.calnobex.commons.model.ranking.FeatureType;
import com.calnobex.commons.model.ranking.IntersectionType;
import com.calnobex.commons.model.ranking.KeywordGapSuggesterSettings;
import com.calnobex.commons.model.ranking.RankType;
import com.calnobex.commons.model.ranking.ScopeType;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.RankTrackerProject;

import java.util.ArrayList;
import java.util.List;

/** The keyword gap suggester's query, kept in the project. */
public class KeywordGapSuggesterSettingsService extends ProjectSettingsService<KeywordGapSuggesterSettings> {

	public KeywordGapSuggesterSettingsService(RankTrackerProject project, EventPublisher eventPublisher) {
		super(project, eventPublisher, "keywordGap");
	}

	protected KeywordGapSuggesterSettings createDefault() {
		// The default targets the project's URL as it is when the default is made. It has no
		// competitors, the class's default country, desktop, organic results, top 100, subdomain
		// scope and the COMMON_KEYWORDS_ALL intersection.
		return new KeywordGapSuggesterSettings(project.getProjectUrl(), new ArrayList<>(), KeywordGapSuggesterSettings.DEFAULT_COUNTRY, DeviceType.DESKTOP,
				FeatureType.ORGANIC, RankType.TOP_100, ScopeType.SUBDOMAIN, IntersectionType.COMMON_KEYWORDS_ALL);
	}

	public KeywordGapSuggesterSettings getKeywordGapSuggesterSettings() {
		return get();
	}

	/**
	 * The given URL replaces the target, which starts as the project URL; the competitor list and
	 * other values are kept.
	 */
	public void updateTargetUrl(UnicodeURL url) {
		KeywordGapSuggesterSettings s = get();
		// All eight constructor arguments go in a fixed order, target URL first and intersection
		// type last, so adding a value to the settings means changing every update here.
		put(new KeywordGapSuggesterSettings(url, s.getCompetitorUrls(), s.getCountryId(), s.getDeviceType(), s.getFeatureType(), s.getRankType(), s.getScopeType(), s.getIntersectionType()), null);
	}

	public void updateCompetitorUrls(List<UnicodeURL> urls) {
		KeywordGapSuggesterSettings s = get();
		// The URL list is copied, so later changes to the caller's list don't reach the stored
		// settings; the other updates pass the stored competitor list on as it is.
		put(new KeywordGapSuggesterSettings(s.getTargetUrl(), new ArrayList<>(urls), s.getCountryId(), s.getDeviceType(), s.getFeatureType(), s.getRankType(), s.getScopeType(), s.getIntersectionType()), null);
	}

	public void updateCountry(String countryId) {
		KeywordGapSuggesterSettings s = get();
		put(new KeywordGapSuggesterSettings(s.getTargetUrl(), s.getCompetitorUrls(), countryId, s.getDeviceType(), s.getFeatureType(), s.getRankType(), s.getScopeType(), s.getIntersectionType()),
				new IndexCountryUpdatedEvent(project.getProjectId(), countryId));
	}

	public void updateDeviceType(DeviceType deviceType) {
		KeywordGapSuggesterSettings s = get();
		put(new KeywordGapSuggesterSettings(s.getTargetUrl(), s.getCompetitorUrls(), s.getCountryId(), deviceType, s.getFeatureType(), s.getRankType(), s.getScopeType(), s.getIntersectionType()), null);
	}

	public void updateFeatureType(FeatureType featureType) {
		KeywordGapSuggesterSettings s = get();
		put(new KeywordGapSuggesterSettings(s.getTargetUrl(), s.getCompetitorUrls(), s.getCountryId(), s.getDeviceType(), featureType, s.getRankType(), s.getScopeType(), s.getIntersectionType()), null);
	}

	public void updateRankType(RankType rankType) {
		KeywordGapSuggesterSettings s = get();
		put(new KeywordGapSuggesterSettings(s.getTargetUrl(), s.getCompetitorUrls(), s.getCountryId(), s.getDeviceType(), s.getFeatureType(), rankType, s.getScopeType(), s.getIntersectionType()), null);
	}

	public void updateScopeType(ScopeType scopeType) {
		KeywordGapSuggesterSettings s = get();
		put(new KeywordGapSuggesterSettings(s.getTargetUrl(), s.getCompetitorUrls(), s.getCountryId(), s.getDeviceType(), s.getFeatureType(), s.getRankType(), scopeType, s.getIntersectionType()), null);
	}

	public void updateIntersectionType(IntersectionType intersectionType) {
		KeywordGapSuggesterSettings s = get();
		put(new KeywordGapSuggesterSettings(s.getTargetUrl(), s.getCompetitorUrls(), s.getCountryId(), s.getDeviceType(), s.getFeatureType(), s.getRankType(), s.getScopeType(), intersectionType), null);
	}
}
