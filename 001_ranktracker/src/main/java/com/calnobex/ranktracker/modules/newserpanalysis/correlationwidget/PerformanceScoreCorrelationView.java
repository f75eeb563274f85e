/*
 * Performance score chart with a lock label above it. showLockView hides the chart and shows the
 * label, while any showChart call hides the label again.
 */
package com.calnobex.ranktracker.modules.newserpanalysis.correlationwidget;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.util.UnicodeURL;
import com.calnobex.ranktracker.data.SerpData;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.BorderLayout;
import java.util.function.Consumer;
import java.util.function.Function;

/** The performance score chart, or a notice in its place while page speed is being checked. */
class PerformanceScoreCorrelationView extends AbstractCorrelationChartPanel {
	private final LocalizedLabel lockLabel = new LocalizedLabel(new RankTrackerStringKey("serpAnalysis.widget.correlation.performanceScore.lock.label"));

	PerformanceScoreCorrelationView(CorrelationType correlationType, Consumer<? super UnicodeURL> assignAction, Function<? super SerpData, Float> extractor) {
		super(correlationType, assignAction, extractor);
		// The label stays hidden until showLockView is called.
		lockLabel.setVisible(false);
		add(lockLabel, BorderLayout.NORTH);
	}

	void showLockView() {
		// The order matters here: showChart hides the lock label, so the label must be shown after
		// it.
		showChart(false);
		lockLabel.setVisible(true);
	}

	@Override
	void showChart(boolean show) {
		super.showChart(show);
		// Any chart show or hide drops the lock notice, so setData, which calls showChart(true),
		// also clears it.
		lockLabel.setVisible(false);
	}
}
