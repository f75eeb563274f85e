/*
 * Bar chart panel that plots one metric of the analysed pages against their SERP position. setData
 * drops the previous data, then keeps only the pages whose extracted value is non-null. For each
 * kept page it records the page in shown, a project-domain flag in yourPages and a point in the
 * series. The renderer and the click handler read shown and yourPages by a bar's item index. A
 * click on the hovered bar opens a popup built by the tooltip factory, which offers assigning only
 * for project pages that are not the current landing page.
 */
package com.calnobex.ranktracker.modules.newserpanalysis.correlationwidget;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.commons.util.UnicodeURLUtil;
import com.calnobex.ranktracker.data.SerpData;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Paint;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Function;

import javax.swing.JPopupMenu;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartMouseEvent;
import org.jfree.chart.ChartMouseListener;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * A bar per analysed page: the metric by position, the project's pages in green, the hovered bar
 * darker; a click on a bar shows its page with the assign button.
 */
abstract class AbstractCorrelationChartPanel extends LocalizedPanel {
	/**
	 * Key of the chart's single series.
	 */
	static final String KEY = "serp";

	private final CorrelationType correlationType;
	private final Function<? super SerpData, ? extends Number> extractor;
	private final CorrelationToolTipFactory toolTipFactory;
	/**
	 * The series keeps its items sorted by x and rejects duplicate x values, so adding a second
	 * page at a position already present makes add throw.
	 */
	private final XYSeries series = new XYSeries(KEY, true, false);
	private final ChartMouseListenerImpl mouseListener = new ChartMouseListenerImpl();
	private final ChartPanel chartPanel;
	/**
	 * Pages that got a bar, in the order setData added them. yourPages holds one flag per entry at
	 * the same index.
	 */
	private final List<SerpData> shown = new ArrayList<>();
	private final List<Boolean> yourPages = new ArrayList<>();
	/**
	 * Current landing page of the keyword. A project page equal to it gets no assign button.
	 */
	private Optional<UnicodeURL> landingPage = Optional.empty();

	AbstractCorrelationChartPanel(CorrelationType correlationType, Consumer<? super UnicodeURL> assignAction, Function<? super SerpData, ? extends Number> extractor) {
		super(new BorderLayout());
		this.correlationType = correlationType;
		this.extractor = extractor;
		// The factory receives the assign action, which the popup's button later runs with the
		// clicked page.
		this.toolTipFactory = new CorrelationToolTipFactory(assignAction);
		// The title key is built from the metric's key; for example, PAGE_INLINK_RANK gives
		// serpAnalysis.widget.correlation.correlationType.pageInLinkRank.label. The chart has a
		// position label on the x axis, no date axis, no y label, and no legend, tooltips or URLs.
		JFreeChart chart = ChartFactory.createXYBarChart(
				new RankTrackerStringKey(String.format("serpAnalysis.widget.correlation.correlationType.%s.label", correlationType.getKey())).getString(),
				new RankTrackerStringKey("serpAnalysis.widget.correlation.position.label").getString(), false, null,
				new XYSeriesCollection(series), PlotOrientation.VERTICAL, false, false, false);
		chart.getXYPlot().setRenderer(new XYBarRenderer() {
			@Override
			public Paint getItemPaint(int row, int column) {
				// The yourPages flag at the bar's item index chooses between the two colours.
				Color color = yourPages.get(column) ? new Color(0x3FA33F) : new Color(0x2F7BD9);
				// The bar the mouse listener reports as hovered is drawn darker.
				return mouseListener.isHovered(column) ? color.darker() : color;
			}
		});
		chartPanel = new ChartPanel(chart);
		// The listener receives the panel and is registered as both a chart mouse listener and a
		// plain mouse listener.
		mouseListener.setChartPanel(chartPanel);
		chartPanel.addChartMouseListener(mouseListener);
		chartPanel.addMouseListener(mouseListener);
		chartPanel.addChartMouseListener(new ChartMouseListener() {
			@Override
			public void chartMouseClicked(ChartMouseEvent e) {
				// Index of the bar under the mouse, as the hover listener last saw it. A negative
				// value means no bar, and then the click does nothing.
				int index = mouseListener.getIndex();
				if (index >= 0) {
					SerpData serpData = shown.get(index);
					boolean yourPage = yourPages.get(index);
					JPopupMenu popup = new JPopupMenu();
					// Assigning is offered only for a project page that is not already the landing
					// page. With no landing page, the map yields false, so any project page can be
					// assigned.
					popup.add(toolTipFactory.getToolTip(serpData, yourPage,
							yourPage && !landingPage.map(serpData.getPage()::equals).orElse(false), correlationType));
					// The popup opens at the click point inside the chart panel.
					popup.show(chartPanel, e.getTrigger().getX(), e.getTrigger().getY());
				}
			}

			@Override
			public void chartMouseMoved(ChartMouseEvent e) {
			}
		});
		add(chartPanel, BorderLayout.CENTER);
	}

	void setData(List<SerpData> serpData, Set<UnicodeURL> projectUrls, Optional<UnicodeURL> landingPage, boolean includeSubDomains) {
		// Clearing first makes each call replace the data rather than add to it.
		clear();
		this.landingPage = landingPage;
		for (SerpData data : serpData) {
			Number value = extractor.apply(data);
			// A page with no value for this metric gets no bar and no entry in shown or yourPages.
			if (value != null) {
				shown.add(data);
				// A page counts as the project's when it is on the same domain as any project URL.
				// Subdomains count only when includeSubDomains is set.
				yourPages.add(projectUrls.stream().anyMatch(url -> UnicodeURLUtil.isSameDomain(url, data.getPage(), includeSubDomains, true)));
				// The bar's x is the page's SERP position and its height is the metric value.
				series.add(data.getPosition().getPosition(), value);
			}
		}
		// Makes the chart visible again even if an earlier call hid it.
		showChart(true);
	}

	/**
	 * Leaves landingPage as it was; only setData replaces it.
	 */
	void clear() {
		shown.clear();
		yourPages.clear();
		series.clear();
	}

	void showChart(boolean show) {
		chartPanel.setVisible(show);
	}
}
