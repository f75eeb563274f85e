package com.calnobex.commons.gui.chart.views.volumechart;

import java.awt.Color;
import java.awt.Paint;

import javax.swing.JPanel;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.CategoryAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.CategoryPlot;
import org.jfree.chart.renderer.category.BarRenderer;
import org.jfree.chart.renderer.category.StandardBarPainter;
import org.jfree.data.category.DefaultCategoryDataset;

/**
 * Stand-in for the maker's framework: a row of bars of rising height; as many are coloured as the amount fills
 * of the maximum (the rest grey); no amount (negative) colours none.
 */
public class VolumeChart {
	private final ChartPanel chartPanel;
	private final CategoryPlot plot;
	private final int maxAmount;
	private final int bars;
	private int filled;

	public VolumeChart(Color color, int maxAmount, int bars) {
		this.maxAmount = maxAmount;
		this.bars = bars;
		DefaultCategoryDataset dataset = new DefaultCategoryDataset();
		for (int i = 1; i <= bars; i++) {
			dataset.addValue(i, "", Integer.valueOf(i));
		}
		BarRenderer renderer = new BarRenderer() {
			@Override
			public Paint getItemPaint(int row, int column) {
				return column < filled ? color : new Color(0xE5E5E5);
			}
		};
		renderer.setBarPainter(new StandardBarPainter());
		renderer.setShadowVisible(false);
		renderer.setItemMargin(0);
		CategoryAxis categoryAxis = new CategoryAxis();
		categoryAxis.setVisible(false);
		categoryAxis.setCategoryMargin(0.3);
		NumberAxis valueAxis = new NumberAxis();
		valueAxis.setVisible(false);
		plot = new CategoryPlot(dataset, categoryAxis, valueAxis, renderer);
		plot.setOutlineVisible(false);
		plot.setRangeGridlinesVisible(false);
		JFreeChart chart = new JFreeChart(null, null, plot, false);
		chartPanel = new ChartPanel(chart, false, false, false, false, false);
		chartPanel.setMinimumDrawWidth(0);
		chartPanel.setMinimumDrawHeight(0);
	}

	public JPanel getChartPanel() {
		return chartPanel;
	}

	public void setBackground(Color color) {
		chartPanel.setBackground(color);
		chartPanel.getChart().setBackgroundPaint(color);
		plot.setBackgroundPaint(color);
	}

	public void setAmount(int amount) {
		filled = amount <= 0 || maxAmount <= 0 ? 0 : (int) Math.min(bars, Math.ceil((double) amount * bars / maxAmount));
		chartPanel.getChart().fireChartChanged();
	}
}
