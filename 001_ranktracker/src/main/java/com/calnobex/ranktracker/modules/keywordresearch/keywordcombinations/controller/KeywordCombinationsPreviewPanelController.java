/*
 * Preview panel of keyword combinations; it only names the preview suggester panel class the
 * shared base builds.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordcombinations.controller;

import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchPreviewPanelController;

public class KeywordCombinationsPreviewPanelController extends KeywordResearchPreviewPanelController<KeywordCombinationsPreviewSuggesterPanelController> {

    public KeywordCombinationsPreviewPanelController() {
        super(KeywordCombinationsPreviewSuggesterPanelController.class);
    }
}
