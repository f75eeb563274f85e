package com.calnobex.commons.application.util;

import com.calnobex.commons.model.ranking.KeywordGapSuggesterSettings;

/** Stand-in for the maker's framework: the keyword gap source reads the project's settings as they are. */
public final class KeywordGapSuggesterSettingsUtil {
	private KeywordGapSuggesterSettingsUtil() {
	}

	public static KeywordGapSuggesterSettings fromModelToIO(KeywordGapSuggesterSettings settings) {
		return settings;
	}
}
