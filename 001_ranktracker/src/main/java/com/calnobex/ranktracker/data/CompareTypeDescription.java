package com.calnobex.ranktracker.data;

import com.calnobex.commons.application.data.difference.CompareType;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

/** The text telling what a comparison is made against. */
public class CompareTypeDescription {

	public static RankTrackerStringKey getStringKey(CompareType compareType) {
		return new RankTrackerStringKey("compareAgainst." + compareType.name());
	}
}
