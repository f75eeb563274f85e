/*
 * Builds the preview keyword planner suggester panel: it passes true to the parent and creates a
 * CommonKeywordResearchSuggesterPanelView with true.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordplanner.controller;

import com.calnobex.ranktracker.modules.keywordresearch.view.CommonKeywordResearchSuggesterPanelView;

public class KeywordPlannerPreviewSuggesterPanelController extends KeywordPlannerSuggesterPanelController {

    public KeywordPlannerPreviewSuggesterPanelController() {
        super(true);
    }

    @Override
    protected CommonKeywordResearchSuggesterPanelView createContainerView() {
        return new CommonKeywordResearchSuggesterPanelView(true);
    }
}
