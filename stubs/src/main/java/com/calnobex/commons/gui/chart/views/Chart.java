package com.calnobex.commons.gui.chart.views;

import com.calnobex.commons.localization.stringkey.StringKey;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;

/** Stand-in for the maker's framework: a titled chart panel over a date/number plot. */
public class Chart extends ChartPanel {
	public Chart(StringKey title, boolean legend) {
		super(null);
		XYPlot plot = new XYPlot(null, new DateAxis(), new NumberAxis(), new XYLineAndShapeRenderer(true, false));
		setChart(new JFreeChart(title.getString(), JFreeChart.DEFAULT_TITLE_FONT, plot, legend));
	}
}
