/*
 * Completion-results page whose body is CheckKeywordDifficultyCompleteInfoPanelController, passed
 * by class to the base so that it can build the panel.
 */
package com.calnobex.ranktracker.controllers.keyworddifficulty;

import com.calnobex.commons.application.modules.concurrent.controllers.OperationCompleteResultsPanelController;

public class CheckKeywordDifficultyCompletePanelController extends OperationCompleteResultsPanelController {
    public CheckKeywordDifficultyCompletePanelController() {
        super(CheckKeywordDifficultyCompleteInfoPanelController.class);
    }
}
