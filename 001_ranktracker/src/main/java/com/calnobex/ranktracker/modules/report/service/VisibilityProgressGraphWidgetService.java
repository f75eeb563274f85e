/*
 * Declares the visibility progress graph's two charts over a graph period: total visibility, and
 * the project's visibility beside its competitors'.
 */
package com.calnobex.ranktracker.modules.report.service;

import com.calnobex.commons.application.modules.widget.util.to.GraphPeriod;
import com.calnobex.commons.gui.chart.data.XYChartData;

/** The data of the visibility progress graph widget. */
public interface VisibilityProgressGraphWidgetService<C> {
	XYChartData<Integer> getTotalVisibilityChartData(GraphPeriod graphPeriod);

	XYChartData<Integer> getProjectAndCompetitorsVisibilityChartData(GraphPeriod graphPeriod);
}
