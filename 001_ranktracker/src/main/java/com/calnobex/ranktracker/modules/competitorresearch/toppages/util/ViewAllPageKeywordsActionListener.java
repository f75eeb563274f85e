/*
 * Reads the selected top pages when the menu action fires. A single page starts a ranking keywords
 * task for its URL; several pages start a keyword gap task over all their URLs. Both tasks use URL
 * scope and the rank type supplied at that moment.
 */
package com.calnobex.ranktracker.modules.competitorresearch.toppages.util;

import com.calnobex.commons.application.gui.ctable.AbstractCustomizableTable;
import com.calnobex.commons.model.competitorresearch.TopPage;
import com.calnobex.commons.model.ranking.IntersectionType;
import com.calnobex.commons.model.ranking.RankType;
import com.calnobex.commons.model.ranking.ScopeType;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordGapTaskRunner;
import com.calnobex.ranktracker.modules.keywordresearch.util.RankingKeywordsTaskRunner;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

/**
 * Shows the keywords of the selected top pages: one page starts a ranking keywords search for its URL, several a keyword gap
 * search for the keywords they share.
 */
public class ViewAllPageKeywordsActionListener implements ActionListener {
    /**
     * This runner is used only when exactly one page is selected.
     */
    private final RankingKeywordsTaskRunner rankingKeywordsTaskRunner;
    /**
     * This runner is used only when two or more pages are selected.
     */
    private final KeywordGapTaskRunner keywordGapTaskRunner;
    private final Supplier<RankType> rankTypeSupplier;
    private final AbstractCustomizableTable<TopPage> table;

    public ViewAllPageKeywordsActionListener(RankingKeywordsTaskRunner rankingKeywordsTaskRunner, KeywordGapTaskRunner keywordGapTaskRunner,
                                             Supplier<RankType> rankTypeSupplier, AbstractCustomizableTable<TopPage> table) {
        this.rankingKeywordsTaskRunner = rankingKeywordsTaskRunner;
        this.keywordGapTaskRunner = keywordGapTaskRunner;
        this.rankTypeSupplier = rankTypeSupplier;
        this.table = table;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // With an empty selection, neither branch matches and nothing is run.
        List<TopPage> pages = table.getSelectedRowsValue();
        if (pages.size() == 1) {
            rankingKeywordsTaskRunner.runRankingKeywordsTask(pages.get(0).getPage(), rankTypeSupplier.get(), ScopeType.URL);
        } else if (pages.size() > 1) {
            // For example, three selected pages give a list of their three URLs, compared with
            // IntersectionType.COMMON_KEYWORDS_ANY.
            keywordGapTaskRunner.runKeywordGapTask(pages.stream().map(TopPage::getPage).collect(Collectors.toList()), rankTypeSupplier.get(),
                    ScopeType.URL, IntersectionType.COMMON_KEYWORDS_ANY);
        }
    }
}
