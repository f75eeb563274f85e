/*
 * Holds the result of one ranking check: the check date, each watched URL's list of position
 * results, and optionally the SERP seen. The map is stored as the given reference, not copied. The
 * two-argument constructor leaves the SERP day null, so getSerpHistoryDay can return null.
 */
package com.calnobex.ranktracker.data;

import com.calnobex.commons.util.UnicodeURL;

import java.util.Date;
import java.util.List;
import java.util.Map;

/** The positions found for each watched domain in one ranking check, and the SERP seen, if recorded. */
public class PositionAnalyzerResult {
	private final Map<UnicodeURL, List<PositionResult>> positionsResults;
	private final SerpHistoryDay serpHistoryDay;
	private final Date checkDate;

	public PositionAnalyzerResult(Date checkDate, Map<UnicodeURL, List<PositionResult>> positionsResults) {
		this(checkDate, positionsResults, null);
	}

	public PositionAnalyzerResult(Date checkDate, Map<UnicodeURL, List<PositionResult>> positionsResults, SerpHistoryDay serpHistoryDay) {
		this.positionsResults = positionsResults;
		this.serpHistoryDay = serpHistoryDay;
		this.checkDate = checkDate;
	}

	public Date getCheckDate() {
		return checkDate;
	}

	public Map<UnicodeURL, List<PositionResult>> getPositionsResults() {
		return positionsResults;
	}

	public SerpHistoryDay getSerpHistoryDay() {
		return serpHistoryDay;
	}
}
