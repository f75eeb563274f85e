/*
 * Holds the keywords, per search engine, that met a position condition, and renders them as one
 * text.
 */
package com.calnobex.ranktracker.modules.scheduler.alerts.events;

import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.modules.scheduler.alerts.entity.KeywordsStatistic;

import java.util.List;
import java.util.Map;

/** The keywords, per search engine, that passed a position condition; its text is a line of the alert e-mail. */
public class PositionAlertEvent implements RTAlertEvent {
	private final RTAlertType type;
	private final Map<SearchEngineType, List<KeywordsStatistic>> statistic;
	private final long threshold;

	public PositionAlertEvent(RTAlertType type, Map<SearchEngineType, List<KeywordsStatistic>> statistic, long threshold) {
		this.type = type;
		this.statistic = statistic;
		this.threshold = threshold;
	}

	@Override
	public String toString() {
		// The text starts with the type and threshold, such as POSITION_LOST (3). It then adds ";
		// engine type: [keyword 4 -> 9, ...]" for each map entry, in the map's own iteration
		// order.
		StringBuilder text = new StringBuilder().append(type).append(" (").append(threshold).append(")");
		statistic.forEach((searchEngineType, keywords) -> text.append("; ").append(searchEngineType.getType()).append(": ").append(keywords));
		return text.toString();
	}
}
