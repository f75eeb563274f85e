package com.calnobex.ranktracker.modules.keywordmap.view.total;

import com.calnobex.ranktracker.data.Keyword;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

/**
 * Totals of the PPC table: number of searches of the keywords shown.
 */
public class PpcTableToolbar extends TableTotalToolbarView<Keyword> {

    public PpcTableToolbar() {
        addTotalComp(new NumberOfSearchesTotalRenderer<>(), new RankTrackerStringKey("panel.keywordResearch.total.numberOfSearches"));
    }
}
