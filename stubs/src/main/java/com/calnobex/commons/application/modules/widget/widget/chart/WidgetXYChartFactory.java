package com.calnobex.commons.application.modules.widget.widget.chart;

import com.calnobex.commons.application.modules.report.colorscheme.WidgetColorScheme;
import com.calnobex.commons.application.modules.widget.core.DataFormatter;
import com.calnobex.commons.application.util.paint.ImageDescription;
import com.calnobex.commons.gui.chart.data.XYChartData;
import com.calnobex.commons.gui.chart.data.XYDataset;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.Map;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartUtilities;
import org.jfree.chart.JFreeChart;
import org.jfree.data.time.Day;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

/** Stand-in for the maker's framework: draws the series of a chart by date as a PNG line chart. */
public class WidgetXYChartFactory implements IWidgetChartFactory {
	public WidgetXYChartFactory(WidgetColorScheme colorScheme, DataFormatter formatter) {
	}

	@Override
	public ImageDescription createChartImage(XYChartData<? extends Number> data, File folder, String name, int width, int height) throws IOException {
		TimeSeriesCollection collection = new TimeSeriesCollection();
		for (XYDataset<? extends Number> dataset : data.getSeriesDatasets()) {
			TimeSeries series = new TimeSeries(dataset.getName() == null ? "" + collection.getSeriesCount() : dataset.getName());
			for (Map.Entry<Date, ? extends Number> entry : dataset.entrySet())
				series.addOrUpdate(new Day(entry.getKey()), entry.getValue());
			collection.addSeries(series);
		}
		JFreeChart chart = ChartFactory.createTimeSeriesChart(null, null, null, collection, false, false, false);
		for (int i = 0; i < data.getSeriesDatasets().size(); i++)
			if (data.getSeriesDatasets().get(i).getColor() != null)
				chart.getXYPlot().getRenderer().setSeriesPaint(i, data.getSeriesDatasets().get(i).getColor());
		String path = name + ".png";
		ChartUtilities.saveChartAsPNG(new File(folder, path), chart, width, height);
		return new ImageDescription(path);
	}
}
