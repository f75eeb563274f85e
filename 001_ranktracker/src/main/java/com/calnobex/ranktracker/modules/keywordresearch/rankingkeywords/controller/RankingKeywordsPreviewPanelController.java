/*
 * Defines the ranking keywords preview panel with a nested suggester controller and passes that
 * controller's class to the generic preview panel.
 */
package com.calnobex.ranktracker.modules.keywordresearch.rankingkeywords.controller;

import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchPreviewPanelController;
import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchSuggesterPanelController;
import com.calnobex.ranktracker.modules.keywordresearch.rankingkeywords.view.RankingKeywordsSuggesterPanelView;

public class RankingKeywordsPreviewPanelController extends KeywordResearchPreviewPanelController<RankingKeywordsPreviewPanelController.SuggesterPanelController> {

    public RankingKeywordsPreviewPanelController() {
        super(SuggesterPanelController.class);
    }

    static class SuggesterPanelController extends KeywordResearchSuggesterPanelController<RankingKeywordsSuggesterPanelView> {
        SuggesterPanelController() {
            // The controller base and its view both get true, so the two match; the SCGA and
            // TF-IDF main suggesters pass false instead.
            super(true);
        }

        @Override
        protected RankingKeywordsSuggesterPanelView createContainerView() {
            return new RankingKeywordsSuggesterPanelView(true);
        }
    }
}
