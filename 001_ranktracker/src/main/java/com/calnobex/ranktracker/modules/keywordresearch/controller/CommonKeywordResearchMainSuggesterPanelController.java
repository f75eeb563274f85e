/*
 * Binds the shared suggester panel logic to its non-preview form. The false flag goes to the
 * superclass, which then picks the main suggester card, and to the view.
 */
package com.calnobex.ranktracker.modules.keywordresearch.controller;

import com.calnobex.ranktracker.modules.keywordresearch.view.CommonKeywordResearchSuggesterPanelView;

public class CommonKeywordResearchMainSuggesterPanelController extends CommonKeywordResearchSuggesterPanelController {

    public CommonKeywordResearchMainSuggesterPanelController() {
        super(false);
    }

    @Override
    protected CommonKeywordResearchSuggesterPanelView createContainerView() {
        return new CommonKeywordResearchSuggesterPanelView(false);
    }
}
