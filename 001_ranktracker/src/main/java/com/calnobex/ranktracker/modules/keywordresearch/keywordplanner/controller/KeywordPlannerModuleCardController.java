/*
 * Binds the Keyword Planner preview and main panel controller classes to the generic keyword
 * research module card, tagged with the KEYWORD_PLANNER research type.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordplanner.controller;

import com.calnobex.ranktracker.data.KeywordResearchType;
import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchModuleCardController;

public class KeywordPlannerModuleCardController extends KeywordResearchModuleCardController<KeywordPlannerPreviewPanelController, KeywordPlannerMainPanelController> {

    public KeywordPlannerModuleCardController() {
        super(KeywordPlannerPreviewPanelController.class, KeywordPlannerMainPanelController.class, KeywordResearchType.KEYWORD_PLANNER);
    }
}
