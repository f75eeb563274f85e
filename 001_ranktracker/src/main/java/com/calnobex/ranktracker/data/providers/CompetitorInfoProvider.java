package com.calnobex.ranktracker.data.providers;

import com.calnobex.ranktracker.data.Competitor;

/**
 * Gives the competitor a panel shows or edits.
 */
public interface CompetitorInfoProvider {
	Competitor getCompetitor();
}
