/*
 * Preview panel controller for autocomplete tools, which hands the base class the suggester panel
 * class it uses.
 */
package com.calnobex.ranktracker.modules.keywordresearch.autocompletetools.controller;

import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchPreviewPanelController;

public class AutocompleteToolsPreviewPanelController extends KeywordResearchPreviewPanelController<AutocompleteToolsPreviewSuggesterPanelController> {

    public AutocompleteToolsPreviewPanelController() {
        super(AutocompleteToolsPreviewSuggesterPanelController.class);
    }
}
