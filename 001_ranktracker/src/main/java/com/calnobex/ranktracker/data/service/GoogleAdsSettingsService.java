/*
 * Keeps the project's Google Ads account, manager account and language settings through the
 * inherited get and put. Readers get a copy. Each save reads the stored settings, changes one part
 * in place and puts the same object back. Only a language change passes an event, a
 * GoogleLanguageUpdatedEvent; the account saves pass null.
 */
package com.calnobex.ranktracker.data.service;

import com.calnobex.commons.application.service.event.EventPublisher;
import com.calnobex.commons.model.googleadwords.GoogleAdsAccountSettings;
import com.calnobex.commons.model.googleadwords.GoogleAdsMccAccountSettings;
import com.calnobex.commons.model.googleadwords.GoogleAdsSettings;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.service.event.GoogleLanguageUpdatedEvent;

/** The project's Google Ads account and language for keyword data. */
public class GoogleAdsSettingsService extends ProjectSettingsService<GoogleAdsSettings> {
	public GoogleAdsSettingsService(RankTrackerProject project, EventPublisher eventPublisher) {
		super(project, eventPublisher, "googleAdsSettings");
	}

	@Override
	protected GoogleAdsSettings createDefault() {
		return GoogleAdsSettings.createDefault();
	}

	public GoogleAdsSettings getGoogleAdsSettings() {
		// A copy, so editing the returned settings leaves the stored ones unchanged.
		return get().copy();
	}

	public void saveAccountSettings(GoogleAdsAccountSettings accountSettings) {
		GoogleAdsSettings settings = get();
		// The object from get is changed in place before put, not rebuilt as the suggester
		// services do.
		settings.setAccountSettings(accountSettings);
		put(settings, null);
	}

	public void saveMccAccountSettings(GoogleAdsMccAccountSettings mccAccountSettings) {
		GoogleAdsSettings settings = get();
		settings.setMccAccountSettings(mccAccountSettings);
		put(settings, null);
	}

	public void updateLanguageId(String languageId) {
		GoogleAdsSettings settings = get();
		settings.setLanguageId(languageId);
		put(settings, new GoogleLanguageUpdatedEvent(project.getProjectId()));
	}
}
