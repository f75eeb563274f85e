/*
 * Preview panel of keyword gap; it only names its preview suggester panel class.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordgap.controller;

import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchPreviewPanelController;

public class KeywordGapPreviewPanelController extends KeywordResearchPreviewPanelController<KeywordGapPreviewSuggesterPanelController> {

    public KeywordGapPreviewPanelController() {
        super(KeywordGapPreviewSuggesterPanelController.class);
    }
}
