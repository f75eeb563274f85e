/*
 * Builds the autocomplete tools main panel by passing its suggester panel controller class and its
 * running-or-queued task card controller class to the keyword research base.
 */
package com.calnobex.ranktracker.modules.keywordresearch.autocompletetools.controller;

import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchMainPanelController;

public class AutocompleteToolsMainPanelController extends KeywordResearchMainPanelController<AutocompleteToolsMainSuggesterPanelController, AutocompleteToolsTaskIsRunningOrQueueCardController> {

    public AutocompleteToolsMainPanelController() {
        super(AutocompleteToolsMainSuggesterPanelController.class, AutocompleteToolsTaskIsRunningOrQueueCardController.class);
    }

}
