package com.calnobex.ranktracker.views.suggestors;

import com.calnobex.ranktracker.util.RankTrackerStringKey;

/** URLs to suggest from above the negative keywords. */
public class EnterUrlAndNegativeKeywordsPanelView extends EnterSuggestAndNegativeKeywordsPanelView {
	public EnterUrlAndNegativeKeywordsPanelView() {
		super(new EnterUrlsPanelView(null, new RankTrackerStringKey("panel.suggest.urls")));
	}
}
