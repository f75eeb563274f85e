package com.calnobex.commons.application.service;

import com.calnobex.commons.application.modules.mozapi.data.MozApiKeysSettings;

/** Stand-in for the maker's framework: the link-data API keys of the application (none are held). */
public class MozApiSettingsService {
	private final MozApiKeysSettings settings = new MozApiKeysSettings();

	public MozApiKeysSettings getMozApiKeysSettings() {
		return settings;
	}
}
