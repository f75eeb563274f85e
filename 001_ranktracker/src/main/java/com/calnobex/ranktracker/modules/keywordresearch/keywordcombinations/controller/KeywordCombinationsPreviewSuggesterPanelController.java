/*
 * Supplies the keyword-combinations preview panel controller, the counterpart of the main one. It
 * passes true both to the superclass constructor and to the shared suggester panel view, which it
 * builds with the same width argument of 210.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordcombinations.controller;

import com.calnobex.ranktracker.modules.keywordresearch.controller.CommonKeywordResearchSuggesterPanelController;
import com.calnobex.ranktracker.modules.keywordresearch.view.CommonKeywordResearchSuggesterPanelView;

public class KeywordCombinationsPreviewSuggesterPanelController extends CommonKeywordResearchSuggesterPanelController {

    public KeywordCombinationsPreviewSuggesterPanelController() {
        super(true);
    }

    @Override
    protected CommonKeywordResearchSuggesterPanelView createContainerView() {
        return new CommonKeywordResearchSuggesterPanelView(true, 210);
    }
}
