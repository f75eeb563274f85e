package com.calnobex.ranktracker.modules.report.service;

import com.calnobex.commons.application.modules.widget.util.to.GraphPeriod;
import com.calnobex.commons.gui.chart.data.XYChartData;

/** The data of the sessions widget. */
public interface SessionsWidgetService {
	Integer getTotalVisits(GraphPeriod graphPeriod);

	XYChartData<Integer> getVisitsChartData(GraphPeriod graphPeriod);
}
