package com.calnobex.ranktracker.gui;

import com.calnobex.commons.collectors.keyword.api.data.GoogleAdsCompetition;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.util.Locale;

/**
 * The localized name of a Google Ads competition level (low, medium, high).
 */
public class AdwordsCompetitionFormatter {
	public static String getCompetitionString(GoogleAdsCompetition competition) {
		return new RankTrackerStringKey("competition." + competition.name().toLowerCase(Locale.ROOT)).getString();
	}
}
