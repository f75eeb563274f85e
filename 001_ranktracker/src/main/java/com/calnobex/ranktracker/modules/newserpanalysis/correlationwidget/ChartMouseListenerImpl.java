/*
 * Tracks which bar of the correlation chart the mouse is over, as an item index in the series
 * named KEY, where -1 means none. It fires a chart change only when that index changes, so
 * renderers can ask isHovered during the repaint. Over an item entity it takes that entity's
 * index. Over the plot background it hit-tests full-height columns around each item. Anywhere
 * else, or when the mouse leaves, the index returns to -1. setChartPanel must be called before the
 * mouse moves over the plot area or leaves the panel, because both paths read chartPanel.
 */
package com.calnobex.ranktracker.modules.newserpanalysis.correlationwidget;

import java.awt.Point;
import java.awt.Shape;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.entity.ChartEntity;
import org.jfree.chart.entity.PlotEntity;
import org.jfree.chart.entity.XYItemEntity;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.xy.XYDataItem;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

class ChartMouseListenerImpl extends MouseAdapter implements ChartMouseListener {
	private ChartPanel chartPanel;
	private int index = -1;

	void setChartPanel(ChartPanel chartPanel) {
		this.chartPanel = chartPanel;
	}

	@Override
	public void chartMouseClicked(ChartMouseEvent e) {

	}

	@Override
	public void chartMouseMoved(ChartMouseEvent e) {
		boolean notify = false;
		ChartEntity entity = e.getEntity();
		if (entity instanceof XYItemEntity) {
			XYItemEntity itemEntity = (XYItemEntity) entity;
			int item = itemEntity.getItem();
			// Comparing before assigning avoids a repaint on every mouse move inside the same bar.
			if (index != item) {
				index = item;
				notify = true;
			}
		} else if (entity instanceof PlotEntity) {
			int plotIndex = getItemIndexByPoint(e);
			if (index != plotIndex) {
				index = plotIndex;
				notify = true;
			}
		} else if (index != -1) {
			index = -1;
			notify = true;
		}

		if (notify) {
			e.getChart().fireChartChanged();
		}
	}

	boolean isHovered(int index) {
		return this.index == index;
	}

	public int getIndex() {
		return index;
	}

	private int getItemIndexByPoint(ChartMouseEvent e) {
		XYPlot plot = e.getChart().getXYPlot();
		XYSeriesCollection dataset = (XYSeriesCollection) plot.getDataset();
		int currentItemIndex = -1;
		XYSeries series = dataset.getSeries(AbstractCorrelationChartPanel.KEY);
		for (int i = 0; i < series.getItemCount(); i++) {
			XYDataItem dataItem = series.getDataItem(i);
			// Converts 51 domain units to pixels. If those units span 510 px, lenPx is 510 and
			// barWidth is 510/2/51 = 5 px, half of one unit's width.
			double lenPx = plot.getDomainAxis().lengthToJava2D(51.0, chartPanel.getScreenDataArea(), plot.getDomainAxisEdge());
			double barWidth = lenPx / 2 / 51.0;
			double javaXValue = plot.getDomainAxis().valueToJava2D(dataItem.getXValue(), chartPanel.getScreenDataArea(), plot.getDomainAxisEdge());
			// The hit zone is barWidth wide and centred on the item's x pixel.
			Shape shape = getBarShape(javaXValue - barWidth / 2, javaXValue + barWidth / 2);
			Point point = e.getTrigger().getPoint();
			// The first item whose zone contains the cursor wins; with no match the result stays
			// -1.
			if (shape.contains(point.getX(), point.getY())) {
				currentItemIndex = i;
				break;
			}
		}
		return currentItemIndex;
	}

	private Shape getBarShape(double leftXView, double rightXView) {
		// The rectangle runs from y 0 to the panel height, so only the horizontal position decides
		// a hit.
		return new Rectangle2D.Double(leftXView, 0, rightXView - leftXView, chartPanel.getHeight());
	}

	@Override
	public void mouseExited(MouseEvent e) {
		if (index != -1) {
			index = -1;
			chartPanel.getChart().fireChartChanged();
		}
	}
}
