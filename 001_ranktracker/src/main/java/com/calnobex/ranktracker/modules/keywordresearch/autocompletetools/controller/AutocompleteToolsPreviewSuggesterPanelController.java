/*
 * Preview variant of the shared suggester panel controller. It passes true to the superclass and
 * builds the shared view with true and 180, where the main variant uses false.
 */
package com.calnobex.ranktracker.modules.keywordresearch.autocompletetools.controller;

import com.calnobex.ranktracker.modules.keywordresearch.controller.CommonKeywordResearchSuggesterPanelController;
import com.calnobex.ranktracker.modules.keywordresearch.view.CommonKeywordResearchSuggesterPanelView;

public class AutocompleteToolsPreviewSuggesterPanelController extends CommonKeywordResearchSuggesterPanelController {

    public AutocompleteToolsPreviewSuggesterPanelController() {
        super(true);
    }

    @Override
    protected CommonKeywordResearchSuggesterPanelView createContainerView() {
        // The view flag matches the true passed to the superclass constructor.
        return new CommonKeywordResearchSuggesterPanelView(true, 180);
    }
}
