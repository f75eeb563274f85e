/*
 * Stores the project's country id for the SeoPowerSuite keyword data under "seoPowerSuiteSettings"
 * in the research settings, defaulting to "us" on first read. Changing it replaces the whole
 * settings value and publishes SeoPowerSuiteLocationChangedEvent, which carries only the project
 * id.
 */
package com.calnobex.ranktracker.data.service;

import com.calnobex.commons.application.service.event.EventPublisher;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.data.service.event.SeoPowerSuiteLocationChangedEvent;

import java.io.Serializable;

/** The country the maker's keyword index gives the project's keyword data for. */
public class SeoPowerSuiteSettingsService extends ProjectSettingsService<SeoPowerSuiteSettingsService.SeoPowerSuiteSettings> {
	public SeoPowerSuiteSettingsService(RankTrackerProject project, EventPublisher eventPublisher) {
		super(project, eventPublisher, "seoPowerSuiteSettings");
	}

	@Override
	protected SeoPowerSuiteSettings createDefault() {
		return new SeoPowerSuiteSettings("us");
	}

	public SeoPowerSuiteSettings getSeoPowerSuiteSettings() {
		return get();
	}

	public void updateCountryId(String countryId) {
		put(new SeoPowerSuiteSettings(countryId), new SeoPowerSuiteLocationChangedEvent(project.getProjectId()));
	}

	/**
	 * Holds only the country id, fixed at construction; the package-private constructor lets only
	 * this package create instances.
	 */
	public static class SeoPowerSuiteSettings implements Serializable {
		private static final long serialVersionUID = 1L;
		private final String countryId;

		SeoPowerSuiteSettings(String countryId) {
			this.countryId = countryId;
		}

		public String getCountryId() {
			return countryId;
		}
	}
}
