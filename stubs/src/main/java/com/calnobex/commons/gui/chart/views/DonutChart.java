package com.calnobex.commons.gui.chart.views;

import java.awt.Color;
import java.awt.Dimension;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.RingPlot;
import org.jfree.data.general.DefaultPieDataset;
import org.jfree.ui.RectangleInsets;

/** Stand-in for the maker's framework: a ring showing named sections out of a total; the rest of the ring is grey. */
public class DonutChart extends ChartPanel {
	private static final String REST = "";
	private final DefaultPieDataset dataset = new DefaultPieDataset();
	private final RingPlot plot = new RingPlot(dataset);
	private double total;

	public DonutChart(int size) {
		super(null, size, size, 0, 0, size, size, false, false, false, false, false, false);
		plot.setLabelGenerator(null);
		plot.setShadowPaint(null);
		plot.setOutlineVisible(false);
		plot.setSectionOutlinesVisible(false);
		plot.setSectionDepth(0.3);
		plot.setSectionPaint(REST, new Color(0xE5E5E5));
		plot.setInsets(new RectangleInsets(0, 0, 0, 0));
		JFreeChart chart = new JFreeChart(null, null, plot, false);
		chart.setPadding(new RectangleInsets(0, 0, 0, 0));
		setChart(chart);
		setPreferredSize(new Dimension(size, size));
	}

	@Override
	public void setBackground(Color color) {
		super.setBackground(color);
		if (getChart() != null) {
			getChart().setBackgroundPaint(color);
			plot.setBackgroundPaint(color);
		}
	}

	public void setTotal(double total) {
		this.total = total;
		updateRest();
	}

	/** Colour of the part of the ring the sections leave. */
	public void setTotalColor(Color color) {
		plot.setSectionPaint(REST, color);
	}

	public void setSectionColor(String key, Color color) {
		plot.setSectionPaint(key, color);
	}

	/** Shows only this section. */
	public void setSingleValue(String key, double value) {
		dataset.clear();
		dataset.setValue(key, value);
		updateRest();
	}

	private void updateRest() {
		double sum = 0;
		for (Object key : dataset.getKeys()) {
			if (!REST.equals(key))
				sum += dataset.getValue((Comparable) key).doubleValue();
		}
		dataset.setValue(REST, Math.max(0, total - sum));
	}
}
