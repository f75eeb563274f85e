/*
 * Arranges three cards side by side: a keywords donut and a traffic donut, each in a fixed 130dlu
 * column, and the SERP feature panel filling the remaining width. Both donuts are
 * CompetitorResearchChartPanelView instances built with their own colour and partition constant.
 * The public setters only forward values to the matching child, so callers never reach the
 * children directly.
 */
package com.calnobex.ranktracker.modules.keywordresearch.rankingkeywords.view;

import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.ranktracker.modules.competitorresearch.view.CompetitorResearchChartPanelView;
import com.calnobex.ranktracker.modules.keywordresearch.rankingkeywords.SummaryFeatureType;
import com.calnobex.ranktracker.util.RankTrackerStringKey;
import com.calnobex.utils.StyleConstants;

import java.awt.Color;
import java.util.Map;

public class RankingKeywordsSummaryPanelView extends LocalizedForm {
	private static final Color KEYWORDS_COLOR = StyleConstants.TEXT_SELECTED_COLOR;
	private static final Color TRAFFIC_COLOR = new Color(86, 127, 184);

	private CompetitorResearchChartPanelView keywordsChartPanelView;
	private CompetitorResearchChartPanelView trafficChartPanelView;
	private RankingKeywordsSerpPanelView serpPanelView;

	public RankingKeywordsSummaryPanelView() {
		// Two scaled 16px gaps separate the fixed-width donut columns; the last column grows so
		// the SERP panel absorbs any extra width.
		super("130dlu, " + ScalingUtil.int_SC(16) + "px, 130dlu, " + ScalingUtil.int_SC(16) + "px, f:p:g", "f:p", false);
		setBackground(ColorUtil.getBackgroundColor2());
		// The top inset is left empty (zero) while the sides and bottom keep 15 scaled pixels.
		setBorder(BorderFactory_SC.emptyBorder_SC(15, 15, 0, 15));

		keywordsChartPanelView = new CompetitorResearchChartPanelView(new RankTrackerStringKey(
				"keywordResearch.rankingKeywords.summary.keywords.label"), new RankTrackerStringKey(
						"keywordResearch.rankingKeywords.summary.keywords.help"), KEYWORDS_COLOR,
				CompetitorResearchChartPanelView.KEYWORDS_PARTITION);
		add(keywordsChartPanelView, cc.xy(1, 1));

		trafficChartPanelView = new CompetitorResearchChartPanelView(new RankTrackerStringKey(
				"keywordResearch.rankingKeywords.summary.traffic.label"), new RankTrackerStringKey(
						"keywordResearch.rankingKeywords.summary.traffic.help"), TRAFFIC_COLOR,
				CompetitorResearchChartPanelView.TRAFFIC_PARTITION);
		add(trafficChartPanelView, cc.xy(3, 1));

		serpPanelView = new RankingKeywordsSerpPanelView();
		add(serpPanelView, cc.xy(5, 1));

	}

	/**
	 * Delegates unchanged; which feature columns are updated is decided by the keys present in the
	 * map.
	 */
	public void updateSerpData(Map<SummaryFeatureType, ChartColumn.ChartColumnDataSet> dataSetMap) {
		serpPanelView.updateSerpData(dataSetMap);
	}

	/**
	 * The count goes to the keywords donut, whose handling of the value depends on the
	 * KEYWORDS_PARTITION it was built with.
	 */
	public void setKeywordsCount(long count) {
		keywordsChartPanelView.updateChart(count);
	}

	/**
	 * Same as setKeywordsCount, but for the traffic donut built with TRAFFIC_PARTITION.
	 */
	public void setTrafficCount(long count) {
		trafficChartPanelView.updateChart(count);
	}
}
