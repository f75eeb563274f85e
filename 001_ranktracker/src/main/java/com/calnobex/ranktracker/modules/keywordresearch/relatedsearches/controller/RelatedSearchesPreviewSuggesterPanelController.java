/*
 * Preview variant of the shared keyword research suggester controller. It passes true to the base
 * constructor and builds its container view with true and 180.
 */
package com.calnobex.ranktracker.modules.keywordresearch.relatedsearches.controller;

import com.calnobex.ranktracker.modules.keywordresearch.controller.CommonKeywordResearchSuggesterPanelController;
import com.calnobex.ranktracker.modules.keywordresearch.view.CommonKeywordResearchSuggesterPanelView;

public class RelatedSearchesPreviewSuggesterPanelController extends CommonKeywordResearchSuggesterPanelController {

    public RelatedSearchesPreviewSuggesterPanelController() {
        super(true);
    }

    @Override
    protected CommonKeywordResearchSuggesterPanelView createContainerView() {
        // The true flag matches the one passed to super(true); the main controller differs only in
        // passing false in both places.
        return new CommonKeywordResearchSuggesterPanelView(true,180);
    }
}
