package com.calnobex.commons.application.modules.newchart.data;

/** Stand-in for the maker's framework: chart settings whose graphics all read one shared source. */
public class OnlyMultiSourceGraphicSummarizingChartSettingsImpl extends SummarizingChartSettingsImpl {
	public OnlyMultiSourceGraphicSummarizingChartSettingsImpl(ChartDataGetterProvider dataGetterProvider) {
		super(dataGetterProvider);
	}
}
