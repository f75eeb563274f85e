/*
 * Wires the Keyword Planner main panel into the generic keyword research main panel by passing its
 * suggester and running-or-queued card controller classes to the base.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordplanner.controller;

import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchMainPanelController;

public class KeywordPlannerMainPanelController extends KeywordResearchMainPanelController<KeywordPlannerMainSuggesterPanelController, KeywordPlannerTaskIsRunningOrQueueCardController> {

    public KeywordPlannerMainPanelController() {
        super(KeywordPlannerMainSuggesterPanelController.class, KeywordPlannerTaskIsRunningOrQueueCardController.class);
    }
}
