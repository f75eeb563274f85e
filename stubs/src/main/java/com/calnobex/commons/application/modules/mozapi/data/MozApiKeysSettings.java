package com.calnobex.commons.application.modules.mozapi.data;

import com.calnobex.commons.application.service.MozApiSettingsService;

/** Stand-in for the maker's framework: the Moz API keys; no Moz account can be connected here, so none are held. */
public class MozApiKeysSettings {
	public MozApiKeysSettings() {
	}

	public MozApiKeysSettings(MozApiSettingsService service) {
	}
}
