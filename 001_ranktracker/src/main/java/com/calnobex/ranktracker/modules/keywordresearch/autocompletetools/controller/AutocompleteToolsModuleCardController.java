/*
 * Registers the autocomplete tools module card, pairing its preview and main panel controller
 * classes with the AUTOCOMPLETE_TOOLS keyword research type in the shared base controller.
 */
package com.calnobex.ranktracker.modules.keywordresearch.autocompletetools.controller;

import com.calnobex.ranktracker.data.KeywordResearchType;
import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchModuleCardController;

public class AutocompleteToolsModuleCardController extends KeywordResearchModuleCardController<AutocompleteToolsPreviewPanelController, AutocompleteToolsMainPanelController> {

    public AutocompleteToolsModuleCardController() {
        super(AutocompleteToolsPreviewPanelController.class, AutocompleteToolsMainPanelController.class, KeywordResearchType.AUTOCOMPLETE_TOOLS);
    }
}
