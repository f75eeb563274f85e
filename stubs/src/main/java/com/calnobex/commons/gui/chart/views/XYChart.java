package com.calnobex.commons.gui.chart.views;

import com.calnobex.commons.localization.stringkey.StringKey;

/** Stand-in for the maker's framework: a chart of values over dates; the range axis may run top-down (ranks). */
public class XYChart extends Chart {
	public XYChart(StringKey title, boolean legend, boolean inverted) {
		super(title, legend);
		getChart().getXYPlot().getRangeAxis().setInverted(inverted);
	}

	private com.calnobex.commons.gui.chart.data.XYChartModel model;

	/** Draws the data's series, each in its colour. */
	public void setChartData(com.calnobex.commons.gui.chart.data.XYChartData<?> data) {
		org.jfree.data.time.TimeSeriesCollection collection = new org.jfree.data.time.TimeSeriesCollection();
		for (com.calnobex.commons.gui.chart.data.XYDataset<?> dataset : data.getSeriesDatasets()) {
			org.jfree.data.time.TimeSeries series = new org.jfree.data.time.TimeSeries(String.valueOf(dataset.getName()));
			dataset.forEach((date, value) -> series.addOrUpdate(new org.jfree.data.time.Millisecond(date), (Number) value));
			getChart().getXYPlot().getRenderer().setSeriesPaint(collection.getSeriesCount(), dataset.getColor());
			collection.addSeries(series);
		}
		getChart().getXYPlot().setDataset(collection);
	}

	public com.calnobex.commons.gui.chart.data.XYChartModel getModel() {
		return model;
	}

	/** Shows the model's markers, kept up to date while it changes. */
	public void setModel(com.calnobex.commons.gui.chart.data.XYChartModel model) {
		this.model = model;
		Runnable draw = () -> {
			org.jfree.chart.plot.XYPlot plot = getChart().getXYPlot();
			plot.clearDomainMarkers();
			for (com.calnobex.commons.util.Pair<java.util.Date, String> marker : model.getMarkers()) {
				org.jfree.chart.plot.ValueMarker valueMarker = new org.jfree.chart.plot.ValueMarker(marker.getA().getTime());
				valueMarker.setLabel(marker.getB());
				plot.addDomainMarker(valueMarker);
			}
		};
		model.addChangeListener(draw);
		draw.run();
	}
}
