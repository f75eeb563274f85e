package com.calnobex.commons.gui.chart.views;

import com.calnobex.commons.localization.stringkey.StringKey;

/** Stand-in for the maker's framework: a chart with a legend. */
public class DefaultChart extends Chart {
	public DefaultChart(StringKey title) {
		super(title, true);
	}
}
