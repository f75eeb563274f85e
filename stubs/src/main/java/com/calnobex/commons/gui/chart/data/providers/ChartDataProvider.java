package com.calnobex.commons.gui.chart.data.providers;

import com.calnobex.commons.gui.chart.data.XYChartData;

/** Stand-in for the maker's framework: gives a chart the series it shows. */
public interface ChartDataProvider {
	XYChartData<?> getChartData();
}
