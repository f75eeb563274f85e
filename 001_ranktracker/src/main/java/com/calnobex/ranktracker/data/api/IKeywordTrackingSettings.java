/*
 * Read-only view of the rank-checking options: the analyzer method, limits by positions or by
 * pages with a flag for using the positions limit, and switches for SERP history, multiple
 * positions, SERP features, subdomains and query auto-correction.
 */
package com.calnobex.ranktracker.data.api;

import com.calnobex.ranktracker.data.util.AnalyzerMethodType;

/** How a project's rankings are checked. */
public interface IKeywordTrackingSettings {

	AnalyzerMethodType getAnalyzerMethod();

	int getPositionsLimit();

	int getPagesLimit();

	boolean isUsePositionsLimit();

	boolean isUseOtherMethodsWithInTop100();

	boolean isRecordSerpHistory();

	boolean isTrackMultiplePositions();

	boolean isTrackSerpFeatures();

	boolean isAlsoSearchSubdomains();

	boolean isAllowQueryAutoCorrect();
}
