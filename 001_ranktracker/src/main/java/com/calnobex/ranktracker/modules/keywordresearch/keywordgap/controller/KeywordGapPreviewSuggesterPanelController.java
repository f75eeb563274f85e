/*
 * Preview suggester panel of keyword gap; it passes true to the shared base and reuses the main
 * keyword gap suggester view.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordgap.controller;

import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchSuggesterPanelController;
import com.calnobex.ranktracker.modules.keywordresearch.keywordgap.view.KeywordGapMainSuggesterPanelView;

public class KeywordGapPreviewSuggesterPanelController extends KeywordResearchSuggesterPanelController<KeywordGapMainSuggesterPanelView> {

    public KeywordGapPreviewSuggesterPanelController() {
        super(true);
    }

    @Override
    protected KeywordGapMainSuggesterPanelView createContainerView() {
        return new KeywordGapMainSuggesterPanelView();
    }
}
