package com.calnobex.commons.application.service;

import com.calnobex.commons.io.searchengine.searchengines.humanemulation.HumanEmulationSettings;

/** Stand-in for the maker's framework: how queries imitate a person. */
public class HumanEmulationSettingsService {
	private final HumanEmulationSettings humanEmulationSettings = new HumanEmulationSettings();

	public HumanEmulationSettings getHumanEmulationSettings() {
		return humanEmulationSettings;
	}
}
