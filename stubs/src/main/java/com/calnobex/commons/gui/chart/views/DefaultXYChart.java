package com.calnobex.commons.gui.chart.views;

import com.calnobex.commons.localization.stringkey.StringKey;

/** Stand-in for the maker's framework: an XY chart with a legend and values growing upwards. */
public class DefaultXYChart extends XYChart {
	public DefaultXYChart(StringKey title) {
		super(title, true, false);
	}
}
