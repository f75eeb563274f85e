/*
 * Supplies the keyword-gap main panel controller. It passes false to the superclass constructor
 * and builds a KeywordGapMainSuggesterPanelView as its container.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordgap.controller;

import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchSuggesterPanelController;
import com.calnobex.ranktracker.modules.keywordresearch.keywordgap.view.KeywordGapMainSuggesterPanelView;

public class KeywordGapMainSuggesterPanelController extends KeywordResearchSuggesterPanelController<KeywordGapMainSuggesterPanelView> {

    public KeywordGapMainSuggesterPanelController() {
        super(false);
    }

    @Override
    protected KeywordGapMainSuggesterPanelView createContainerView() {
        return new KeywordGapMainSuggesterPanelView();
    }
}
