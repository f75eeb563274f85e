package com.calnobex.ranktracker.report.data.widget.data;

import com.calnobex.commons.application.modules.widget.util.to.GraphPeriod;
import com.calnobex.commons.gui.chart.data.XYChartData;

/** The data of the visits graph widget: the site's visits by date over a period and their total. */
public interface VisitsWidgetService {
	XYChartData<Integer> getVisitsChartData(GraphPeriod graphPeriod);

	Integer getTotalVisits(GraphPeriod graphPeriod);
}
