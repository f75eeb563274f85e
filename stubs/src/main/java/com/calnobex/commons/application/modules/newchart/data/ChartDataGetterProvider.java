package com.calnobex.commons.application.modules.newchart.data;

/** Stand-in for the maker's framework: what chart settings and views read the data through (the chart's controller). */
public interface ChartDataGetterProvider {
	IChartDataGetter getChartDataGetter();
}
