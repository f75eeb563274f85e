package com.calnobex.ranktracker.modules.keywordmap.view.total;

import com.calnobex.commons.mvc.api.ProviderFinder;
import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

/**
 * Totals of the SEO table: number of searches and expected visits of the keywords shown.
 */
public class SeoTableToolbar extends TableTotalToolbarView<Keyword> {

    public SeoTableToolbar(ProviderFinder providerFinder) {
        addTotalComp(new NumberOfSearchesTotalRenderer<>(), new RankTrackerStringKey("panel.keywordResearch.total.numberOfSearches"));
        addSeparatorAndSpacer();
        addTotalComp(new ExpectedVisitsTotalRenderer<>(providerFinder), new RankTrackerStringKey("panel.keywordResearch.total.expectedVisits"));
    }
}
