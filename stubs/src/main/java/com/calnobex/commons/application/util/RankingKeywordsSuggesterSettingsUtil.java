package com.calnobex.commons.application.util;

import com.calnobex.commons.model.ranking.RankingKeywordsSuggesterSettings;

/** Stand-in for the maker's framework: the ranked keywords source reads the project's settings as they are. */
public final class RankingKeywordsSuggesterSettingsUtil {
	private RankingKeywordsSuggesterSettingsUtil() {
	}

	public static RankingKeywordsSuggesterSettings fromModelToIO(RankingKeywordsSuggesterSettings settings) {
		return settings;
	}
}
