/*
 * Non-preview variant of the shared keyword research suggester controller. It passes false to the
 * base constructor and builds its container view with false and 180.
 */
package com.calnobex.ranktracker.modules.keywordresearch.relatedsearches.controller;

import com.calnobex.ranktracker.modules.keywordresearch.controller.CommonKeywordResearchSuggesterPanelController;
import com.calnobex.ranktracker.modules.keywordresearch.view.CommonKeywordResearchSuggesterPanelView;

public class RelatedSearchesMainSuggesterPanelController extends CommonKeywordResearchSuggesterPanelController {
    
    public RelatedSearchesMainSuggesterPanelController() {
        super(false);
    }

    @Override
    protected CommonKeywordResearchSuggesterPanelView createContainerView() {
        // The false flag matches the one passed to super(false); the preview controller differs
        // only in passing true in both places.
        return new CommonKeywordResearchSuggesterPanelView(false,180);
    }
}
