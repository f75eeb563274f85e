package com.calnobex.ranktracker.data.util;

/** How a rank check finds positions beyond the results it reads. */
public enum AnalyzerMethodType {
	SUCCESSIVE, LAST_KNOWN_POSITION, MAX_APPROXIMATE_POSITION
}
