package com.calnobex.ranktracker.data;

import java.io.Serializable;
import java.util.Date;
import java.util.Map;
import java.util.TreeMap;

/** Visits a keyword brought to the site, by day, as last read from the site's analytics. */
public class KeywordVisits implements Serializable {
	private static final long serialVersionUID = 1L;
	private final Map<Date, Integer> keywordOrganicVisitsMap = new TreeMap<>();
	private Date lastCheckDate;
	private Double bounceRate;

	public Date getLastCheckDate() {
		return lastCheckDate;
	}

	public Double getBounceRate() {
		return bounceRate;
	}

	public Map<Date, Integer> getKeywordOrganicVisitsMap() {
		return keywordOrganicVisitsMap;
	}

	/** Keeps the visits of a day, which becomes the last check. */
	public void putVisits(Date day, int visits) {
		keywordOrganicVisitsMap.put(day, visits);
		lastCheckDate = day;
	}
}
