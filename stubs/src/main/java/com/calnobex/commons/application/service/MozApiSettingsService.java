package com.calnobex.commons.application.service;

import com.calnobex.commons.application.modules.mozapi.data.MozApiKeysSettings;

/** Stand-in for the maker's framework: the link-data API keys of the application, kept in its parameters. */
public class MozApiSettingsService {
	private final MozApiKeysSettings settings;

	public MozApiSettingsService(MozApiKeysSettings settings) {
		this.settings = settings;
	}

	public MozApiKeysSettings getMozApiKeysSettings() {
		return settings;
	}
}
