package com.calnobex.ranktracker.views.chart;

import java.util.Date;

/** Something that happened on a date, marked on a chart's date axis. */
public abstract class ChartEvent {
	public abstract Date getDate();

	public abstract String getName();
}
