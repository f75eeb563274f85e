/*
 * Shows four summary cards side by side: searches, expected visits and traffic cost as volume
 * cards, plus a keyword difficulty card. The view only forwards values: each setter passes its sum
 * straight to one card, and the traffic cost setter also passes a currency. The cards are built
 * once in the constructor and never replaced.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordsandbox.view;

import com.calnobex.commons.collectors.keyword.api.data.Currency;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.util.ColorUtil;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Color;

public class KeywordListSummaryPanelView extends LocalizedForm {

	/**
	 * Passed as the third constructor argument of the volume cards, one value per card; public so
	 * other code can use the same values.
	 */
	public static final int NUM_OF_SEARCHES_TOTAL = 1000000;
	public static final int ESTIMATED_TRAFFIC_TOTAL = 10000;
	public static final int TRAFFIC_COST_TOTAL = 10000;
	private final VolumeSummaryForm numOfSearchesSummary;
	private final VolumeSummaryForm expectedVisitsSummary;
	private final VolumeSummaryForm trafficCostSummary;
	private final KeywordDifficultySummaryForm keywordDifficultySummary;
	
	public KeywordListSummaryPanelView() {
		// Cards sit in columns 1, 3, 5 and 7 with 8dlu gaps between them, all growing equally, in
		// one row fixed at 140 pixels scaled for the display.
		super("m:g, 8dlu, m:g, 8dlu, m:g, 8dlu, m:g", "f:" + ScalingUtil.int_SC(140) + "px", false);
		// Scaled empty padding of 16, with the third value zero so one side stays flush.
		setBorder(BorderFactory_SC.emptyBorder_SC(16, 16, 0, 16));
		setBackground(ColorUtil.getBackgroundColor2());
		
		numOfSearchesSummary = new VolumeSummaryForm(
				new RankTrackerStringKey("keywordList.summary.numOfSearches"),
				new Color(126, 184, 93),
				NUM_OF_SEARCHES_TOTAL);
		add(numOfSearchesSummary, cc.xy(1, 1));
		
		expectedVisitsSummary = new VolumeSummaryForm(
				new RankTrackerStringKey("keywordList.summary.expectedVisits"),
				new Color(86, 127, 184),
				ESTIMATED_TRAFFIC_TOTAL);
		add(expectedVisitsSummary, cc.xy(3, 1));
		
		trafficCostSummary = new VolumeSummaryForm(
				new RankTrackerStringKey("keywordList.summary.trafficCost"),
				new Color(241, 181, 123),
				TRAFFIC_COST_TOTAL);
		add(trafficCostSummary, cc.xy(5, 1));
		
		keywordDifficultySummary = new KeywordDifficultySummaryForm();
		add(keywordDifficultySummary, cc.xy(7, 1));
	}

	public void setNumOfSearchesSum(double sum) {
		numOfSearchesSummary.setAmount(sum);
	}
	
	public void setExpectedVisitsSumm(double sum) {
		expectedVisitsSummary.setAmount(sum);
	}
	
	public void setTrafficCostSum(double sum, Currency currency) {
		trafficCostSummary.setAmount(sum, currency);
	}
	
	public void setKeywordDifficultySum(double sum) {
		keywordDifficultySummary.setAmount(sum);
	}
}
