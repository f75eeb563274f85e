/*
 * Supplies the keyword-combinations main panel controller. It passes false both to the superclass
 * constructor and to the shared suggester panel view, which it builds with a width argument of
 * 210; the preview controller passes true in both places.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordcombinations.controller;

import com.calnobex.ranktracker.modules.keywordresearch.controller.CommonKeywordResearchSuggesterPanelController;
import com.calnobex.ranktracker.modules.keywordresearch.view.CommonKeywordResearchSuggesterPanelView;

public class KeywordCombinationsMainSuggesterPanelController extends CommonKeywordResearchSuggesterPanelController {

    public KeywordCombinationsMainSuggesterPanelController() {
        super(false);
    }

    @Override
    protected CommonKeywordResearchSuggesterPanelView createContainerView() {
        return new CommonKeywordResearchSuggesterPanelView(false, 210);
    }
}
