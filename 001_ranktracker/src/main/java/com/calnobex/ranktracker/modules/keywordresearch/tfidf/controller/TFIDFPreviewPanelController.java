/*
 * Hands the generic preview panel the common preview suggester controller class, the same one the
 * related questions preview uses.
 */
package com.calnobex.ranktracker.modules.keywordresearch.tfidf.controller;

import com.calnobex.ranktracker.modules.keywordresearch.controller.CommonKeywordResearchPreviewSuggesterPanelController;
import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchPreviewPanelController;

public class TFIDFPreviewPanelController extends KeywordResearchPreviewPanelController<CommonKeywordResearchPreviewSuggesterPanelController> {

    public TFIDFPreviewPanelController() {
        super(CommonKeywordResearchPreviewSuggesterPanelController.class);
    }
}
