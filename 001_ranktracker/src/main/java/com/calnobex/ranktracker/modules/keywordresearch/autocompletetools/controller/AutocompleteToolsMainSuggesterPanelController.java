/*
 * Main variant of the shared suggester panel controller. It passes false to the superclass and
 * builds the shared view with false and 180, where the preview variant uses true.
 */
package com.calnobex.ranktracker.modules.keywordresearch.autocompletetools.controller;

import com.calnobex.ranktracker.modules.keywordresearch.controller.CommonKeywordResearchSuggesterPanelController;
import com.calnobex.ranktracker.modules.keywordresearch.view.CommonKeywordResearchSuggesterPanelView;

public class AutocompleteToolsMainSuggesterPanelController extends CommonKeywordResearchSuggesterPanelController {

    public AutocompleteToolsMainSuggesterPanelController() {
        super(false);
    }

    @Override
    protected CommonKeywordResearchSuggesterPanelView createContainerView() {
        // The view flag matches the false passed to the superclass constructor.
        return new CommonKeywordResearchSuggesterPanelView(false, 180);
    }
}
