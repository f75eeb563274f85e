package com.calnobex.commons.application.modules.newchart.extensions.eventchart.view;

import com.calnobex.commons.application.data.SearchEngineUpdateEvent;
import com.calnobex.commons.application.modules.newchart.data.ChartDataGetterProvider;
import com.calnobex.commons.application.modules.newchart.data.IGraphicDescription;
import com.calnobex.commons.application.modules.newchart.data.SummarizingChartSettingsImpl;
import com.calnobex.commons.gui.chart.data.XYDataset;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.util.Pair;
import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.time.Millisecond;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the maker's framework: a time chart (JFreeChart) of the shown graphics of the settings, with the events
 * (search-engine updates) as vertical markers.
 */
public class EventsSummarizeChartPanelView<S extends SummarizingChartSettingsImpl> extends LocalizedPanel {
	private final S settings;
	private final TimeSeriesCollection dataset = new TimeSeriesCollection();
	private final JFreeChart chart = ChartFactory.createTimeSeriesChart(null, null, null, dataset, true, true, false);
	private List<SearchEngineUpdateEvent> events;

	public EventsSummarizeChartPanelView(ChartDataGetterProvider controller, S settings) {
		this(controller, settings, new ArrayList<>());
	}

	public EventsSummarizeChartPanelView(ChartDataGetterProvider controller, S settings, List<SearchEngineUpdateEvent> events) {
		super(new BorderLayout());
		this.settings = settings;
		this.events = events;
		chart.getXYPlot().setBackgroundPaint(Color.WHITE);
		add(new ChartPanel(chart), BorderLayout.CENTER);
	}

	public void setEvents(List<SearchEngineUpdateEvent> events) {
		this.events = events;
	}

	/** Draws the graphics given that the settings show, in that order. */
	public void reinitGraphics(List<? extends IGraphicDescription> graphics) {
		dataset.removeAllSeries();
		XYPlot plot = chart.getXYPlot();
		plot.clearDomainMarkers();
		if (settings == null)
			return;
		Date first = null, last = null;
		for (IGraphicDescription graphic : graphics) {
			XYDataset<? extends Number> data = settings.isEnableGraphic(graphic) ? settings.getChartDataGetter().getData(graphic).orElse(null) : null;
			if (data == null || dataset.getSeries(graphic.getName()) != null)
				continue;
			TimeSeries series = new TimeSeries(graphic.getName());
			for (Map.Entry<Date, ? extends Number> e : data.entrySet())
				series.addOrUpdate(new Millisecond(e.getKey()), e.getValue());
			dataset.addSeries(series);
			plot.getRenderer().setSeriesPaint(dataset.getSeriesCount() - 1, graphic.getColor().orElse(data.getColor()));
			if (!data.isEmpty()) {
				first = first == null || data.firstKey().before(first) ? data.firstKey() : first;
				last = last == null || data.lastKey().after(last) ? data.lastKey() : last;
			}
		}
		plot.getRangeAxis().setInverted(settings.isInverted());
		if (first != null)
			settings.getMinimumAndMaximumValue(Pair.create(first, last)).ifPresent(range -> {
				double max = settings.getMaximumValue().map(m -> Math.min(m.doubleValue(), range.getB().doubleValue())).orElse(range.getB().doubleValue());
				plot.getRangeAxis().setRange(range.getA().doubleValue(), Math.max(max, range.getA().doubleValue() + 1));
			});
		for (SearchEngineUpdateEvent event : events)
			plot.addDomainMarker(new ValueMarker(event.getDate().getTime(), Color.LIGHT_GRAY, new java.awt.BasicStroke(1)));
	}
}
