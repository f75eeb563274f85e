package com.calnobex.ranktracker.modules.competitorresearch.view;

import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.ranktracker.modules.keywordresearch.rankingkeywords.view.RankingKeywordsChartPanelView;

import java.awt.Color;

/** Donut card whose ring is full at its partition (the count it is built with). */
public class CompetitorResearchChartPanelView extends RankingKeywordsChartPanelView {
	public static final int KEYWORDS_PARTITION = 1000;
	public static final int TRAFFIC_PARTITION = 10000;

	public CompetitorResearchChartPanelView(StringKey labelStringKey, StringKey helpStringKey, Color ovalSelectionColor, int partition) {
		super(labelStringKey, helpStringKey, ovalSelectionColor, partition);
	}

	public void updateChart(long count) {
		setCount(count);
	}
}
