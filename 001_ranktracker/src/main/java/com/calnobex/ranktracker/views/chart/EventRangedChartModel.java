/*
 * Keeps each added event in a list and adds a chart marker at its date with its name; getEvents
 * returns that live list.
 */
package com.calnobex.ranktracker.views.chart;

import com.calnobex.commons.gui.chart.data.XYChartModel;

import java.util.ArrayList;
import java.util.List;

/** A chart model whose date axis marks events. */
public class EventRangedChartModel extends XYChartModel {
	private final List<ChartEvent> events = new ArrayList<>();

	public void addEvent(ChartEvent event) {
		events.add(event);
		addMarker(event.getDate(), event.getName());
	}

	public List<ChartEvent> getEvents() {
		return events;
	}
}
