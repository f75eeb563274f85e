/*
 * Binds the shared suggester panel logic to its preview form. The true flag makes the superclass
 * pick the preview suggester card and switch to the main card once a search starts.
 */
package com.calnobex.ranktracker.modules.keywordresearch.controller;

import com.calnobex.ranktracker.modules.keywordresearch.view.CommonKeywordResearchSuggesterPanelView;

public class CommonKeywordResearchPreviewSuggesterPanelController extends CommonKeywordResearchSuggesterPanelController {


    public CommonKeywordResearchPreviewSuggesterPanelController() {
        super(true);
    }

    @Override
    protected CommonKeywordResearchSuggesterPanelView createContainerView() {
        return new CommonKeywordResearchSuggesterPanelView(true);
    }
}
