/*
 * Hands the generic keyword research preview panel the Keyword Planner preview suggester
 * controller class to build its suggester from.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordplanner.controller;

import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchPreviewPanelController;

public class KeywordPlannerPreviewPanelController extends KeywordResearchPreviewPanelController<KeywordPlannerPreviewSuggesterPanelController> {

    public KeywordPlannerPreviewPanelController() {
        super(KeywordPlannerPreviewSuggesterPanelController.class);
    }
}
