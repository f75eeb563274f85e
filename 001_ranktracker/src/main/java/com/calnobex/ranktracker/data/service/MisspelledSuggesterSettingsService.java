package com.calnobex.ranktracker.data.service;

import com.calnobex.commons.suggesters.keyword.api.settings.MisspelledSuggesterSettings;

/** The settings of the misspelled-words source; it takes none. */
public class MisspelledSuggesterSettingsService {

	public MisspelledSuggesterSettings getMisspelledSuggesterSettings() {
		return new MisspelledSuggesterSettings();
	}
}
