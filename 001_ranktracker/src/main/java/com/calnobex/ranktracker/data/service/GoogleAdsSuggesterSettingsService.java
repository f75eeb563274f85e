/*
 * Keeps the countries and language that Google Ads suggestions are asked for, through the
 * inherited get and put. Each update builds a new settings object with one part replaced and
 * passes a GoogleLocationUpdatedEvent or a GoogleLanguageUpdatedEvent with the project id.
 */
package com.calnobex.ranktracker.data.service;

import com.calnobex.commons.application.service.event.EventPublisher;
import com.calnobex.commons.suggesters.keyword.api.settings.GoogleAdsSuggesterSettings;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.service.event.GoogleLanguageUpdatedEvent;
import com.calnobex.ranktracker.data.service.event.GoogleLocationUpdatedEvent;

import java.util.ArrayList;
import java.util.List;

/** The countries and language Google Ads suggestions are asked for, kept in the project. */
public class GoogleAdsSuggesterSettingsService extends ProjectSettingsService<GoogleAdsSuggesterSettings> {

	public GoogleAdsSuggesterSettingsService(RankTrackerProject project, EventPublisher eventPublisher) {
		super(project, eventPublisher, "googleAds");
	}

	protected GoogleAdsSuggesterSettings createDefault() {
		// List.of gives an unmodifiable list, so the default country is wrapped in an ArrayList,
		// which can be changed.
		return new GoogleAdsSuggesterSettings(new ArrayList<>(List.of("us")), "en");
	}

	public GoogleAdsSuggesterSettings getGoogleAdsSuggesterSettings() {
		return get();
	}

	public void updateCountryId(List<String> countryIds) {
		// The caller's list is copied, so later changes to it don't reach the stored settings.
		put(new GoogleAdsSuggesterSettings(new ArrayList<>(countryIds), get().getLanguageId()), new GoogleLocationUpdatedEvent(project.getProjectId()));
	}

	public void updateLanguageId(String languageId) {
		// The current country list object is passed on as it is, not copied.
		put(new GoogleAdsSuggesterSettings(get().getCountryIds(), languageId), new GoogleLanguageUpdatedEvent(project.getProjectId()));
	}
}
