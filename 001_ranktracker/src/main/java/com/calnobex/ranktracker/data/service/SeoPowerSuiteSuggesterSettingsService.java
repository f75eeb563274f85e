/*
 * Keeps the SeoPowerSuite suggester's country and language under "seoPowerSuite", an entry
 * separate from the "seoPowerSuiteSettings" one kept by SeoPowerSuiteSettingsService, though both
 * publish SeoPowerSuiteLocationChangedEvent on a country change. A missing entry is filled with
 * SeoPowerSuiteSuggesterSettings.DEFAULT on first read.
 */
package com.calnobex.ranktracker.data.service;

import com.calnobex.commons.application.service.event.EventPublisher;
import com.calnobex.commons.suggesters.keyword.api.settings.SeoPowerSuiteSuggesterSettings;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.service.event.SeoPowerSuiteLanguageChangedEvent;
import com.calnobex.ranktracker.data.service.event.SeoPowerSuiteLocationChangedEvent;

/** The country and language the maker's keyword index is asked for, kept in the project. */
public class SeoPowerSuiteSuggesterSettingsService extends ProjectSettingsService<SeoPowerSuiteSuggesterSettings> {

	public SeoPowerSuiteSuggesterSettingsService(RankTrackerProject project, EventPublisher eventPublisher) {
		super(project, eventPublisher, "seoPowerSuite");
	}

	protected SeoPowerSuiteSuggesterSettings createDefault() {
		return SeoPowerSuiteSuggesterSettings.DEFAULT;
	}

	public SeoPowerSuiteSuggesterSettings getSeoPowerSuiteSuggesterSettings() {
		return get();
	}

	public void updateCountryId(String countryId) {
		// Each update rebuilds the pair from the current value: a country change keeps the
		// language, while a language change keeps the country and publishes the language event
		// instead.
		put(new SeoPowerSuiteSuggesterSettings(countryId, get().getLanguageId()), new SeoPowerSuiteLocationChangedEvent(project.getProjectId()));
	}

	public void updateLanguageId(String languageId) {
		put(new SeoPowerSuiteSuggesterSettings(get().getCountryId(), languageId), new SeoPowerSuiteLanguageChangedEvent(project.getProjectId()));
	}
}
