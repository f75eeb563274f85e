/*
 * Main suggester panel controller for ranking keywords. It passes false both to its base class and
 * to the view it creates. After the base initialisation it registers a competitor child controller
 * and places that controller's button view into the panel. Each collect pass runs the base
 * collection first and then invalidates the competitor controller's data.
 */
package com.calnobex.ranktracker.modules.keywordresearch.rankingkeywords.controller;

import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchSuggesterPanelController;
import com.calnobex.ranktracker.modules.keywordresearch.rankingkeywords.view.RankingKeywordsSuggesterPanelView;

public class RankingKeywordsMainSuggesterPanelController extends KeywordResearchSuggesterPanelController<RankingKeywordsSuggesterPanelView> {
    private RankingKeywordsCompetitorPanelController competitorController;

    public RankingKeywordsMainSuggesterPanelController() {
        super(false);
    }

    @Override
    protected void initController() throws Exception {
        super.initController();

        competitorController = addChildContainerHandler(RankingKeywordsCompetitorPanelController.class, panelView::addCompetitorButtonView);
    }

    @Override
    protected void collect() {
        super.collect();
        competitorController.invalidateData();
    }

    @Override
    protected RankingKeywordsSuggesterPanelView createContainerView() {
        return new RankingKeywordsSuggesterPanelView(false);
    }
}
