package com.calnobex.ranktracker.modules.scheduler.alerts.events;

import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.modules.scheduler.alerts.entity.KeywordsStatistic;

import java.util.List;
import java.util.Map;

/** The keywords, per search engine, that entered or left the top of the given size. */
public class TopAlertEvent extends PositionAlertEvent {

	public TopAlertEvent(RTAlertType type, Map<SearchEngineType, List<KeywordsStatistic>> statistic, long top) {
		super(type, statistic, top);
	}
}
