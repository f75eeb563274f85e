/*
 * Builds the main, non-preview keyword planner suggester panel: it passes false to the parent and
 * creates a CommonKeywordResearchSuggesterPanelView with false.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordplanner.controller;

import com.calnobex.ranktracker.modules.keywordresearch.view.CommonKeywordResearchSuggesterPanelView;

public class KeywordPlannerMainSuggesterPanelController extends KeywordPlannerSuggesterPanelController {

    public KeywordPlannerMainSuggesterPanelController() {
        super(false);
    }

    @Override
    protected CommonKeywordResearchSuggesterPanelView createContainerView() {
        return new CommonKeywordResearchSuggesterPanelView(false);
    }
}
