/*
 * Declares the visibility by search engine widget's queries: one engine's visibility value with
 * its change since the compared check, and a chart of visibility per engine over a graph period.
 */
package com.calnobex.ranktracker.modules.report.service;

import com.calnobex.commons.application.modules.widget.util.to.GraphPeriod;
import com.calnobex.commons.gui.chart.data.XYChartData;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.modules.report.service.to.ValueDifference;

/** The data of the visibility by search engine widget. */
public interface VisibilityBySearchEngineWidgetService<C> {
	ValueDifference getVisibilityValueDifference(SearchEngineType searchEngine);

	XYChartData<Integer> getBySearchEngineVisibilityChartData(GraphPeriod graphPeriod);
}
