/*
 * Correlation controller that builds a plain chart panel for one InLink Rank metric, using the
 * correlation type and value extractor passed to its constructor.
 */
package com.calnobex.ranktracker.modules.newserpanalysis.correlationwidget;

import com.calnobex.ranktracker.data.SerpData;

import java.util.function.Function;

/** An InLink Rank of the analysed pages against their positions. */
abstract class InLinkRankCorrelationPanelController extends AbstractCorrelationPanelController<AbstractCorrelationChartPanel> {
	private final CorrelationType correlationType;
	private final Function<? super SerpData, ? extends Number> extractor;

	InLinkRankCorrelationPanelController(CorrelationType correlationType, Function<? super SerpData, ? extends Number> extractor) {
		this.correlationType = correlationType;
		this.extractor = extractor;
	}

	@Override
	protected AbstractCorrelationChartPanel createChartView() {
		// The empty anonymous subclass is needed because AbstractCorrelationChartPanel is
		// abstract. The panel's assign button calls this controller's assignPage.
		return new AbstractCorrelationChartPanel(correlationType, this::assignPage, extractor) {
		};
	}
}
