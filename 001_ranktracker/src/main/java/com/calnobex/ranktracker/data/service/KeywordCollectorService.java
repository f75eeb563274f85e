/*
 * Chooses where the project's keyword data comes from and holds the settings services of the three
 * sources. Those services are built once in the constructor over the same project and publisher.
 * The chosen source type is kept in the project's research settings map, and
 * getKeywordCollectorType turns it into the collector to use.
 */
package com.calnobex.ranktracker.data.service;

import com.calnobex.commons.application.service.event.EventPublisher;
import com.calnobex.commons.collectors.keyword.api.KeywordCollectorList;
import com.calnobex.commons.collectors.keyword.api.KeywordCollectorType;
import com.calnobex.commons.model.googleadwords.GoogleAdsSourceType;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.service.event.GoogleAdsSourceTypeChangedEvent;

/** Where the project's keyword data (search volumes, competition) comes from. */
public class KeywordCollectorService {
	private final RankTrackerProject project;
	private final EventPublisher eventPublisher;
	private final GoogleAdsSettingsService googleAdsSettingsService;
	private final SeoPowerSuiteSettingsService seoPowerSuiteSettingsService;
	private final YandexWordstatSettingsService yandexWordstatSettingsService;

	public KeywordCollectorService(RankTrackerProject project, EventPublisher eventPublisher) {
		this.project = project;
		this.eventPublisher = eventPublisher;
		googleAdsSettingsService = new GoogleAdsSettingsService(project, eventPublisher);
		seoPowerSuiteSettingsService = new SeoPowerSuiteSettingsService(project, eventPublisher);
		yandexWordstatSettingsService = new YandexWordstatSettingsService(project, eventPublisher);
	}

	public GoogleAdsSettingsService getGoogleAdsSettingsService() {
		return googleAdsSettingsService;
	}

	public SeoPowerSuiteSettingsService getSeoPowerSuiteSettingsService() {
		return seoPowerSuiteSettingsService;
	}

	public YandexWordstatSettingsService getYandexWordstatSettingsService() {
		return yandexWordstatSettingsService;
	}

	public GoogleAdsSourceType getGoogleAdsSourceType() {
		// When no source has been set, the default is SEOPOWERSUITE_INDEX. The stored value is
		// cast, so only GoogleAdsSourceType values may be put under this key.
		return (GoogleAdsSourceType) project.getKeywords().getResearchSettings().getOrDefault("googleAdsSourceType", GoogleAdsSourceType.SEOPOWERSUITE_INDEX);
	}

	public void setGoogleAdsSourceType(GoogleAdsSourceType sourceType) {
		project.getKeywords().getResearchSettings().put("googleAdsSourceType", sourceType);
		project.setModified(true);
		// The event is published only after the new value is stored and the project is marked
		// modified.
		eventPublisher.publish(new GoogleAdsSourceTypeChangedEvent(project.getProjectId()));
	}

	/** The collector follows the source type: Google Ads forecasts or the maker's keyword index. */
	public KeywordCollectorType getKeywordCollectorType() {
		// Only GOOGLE_ADS picks the forecast tool; the default and every other source type pick
		// the index tool.
		return getGoogleAdsSourceType() == GoogleAdsSourceType.GOOGLE_ADS ? KeywordCollectorList.GOOGLE_FORECAST_KEYWORD_TOOL
				: KeywordCollectorList.SEOPOWERSUITE_KEYWORD_TOOL;
	}
}
