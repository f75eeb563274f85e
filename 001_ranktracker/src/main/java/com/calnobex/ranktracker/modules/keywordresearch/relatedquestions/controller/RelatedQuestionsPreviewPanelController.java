/*
 * Hands the generic preview panel the common preview suggester controller class; the TF-IDF
 * preview passes the same class, so both use one suggester type.
 */
package com.calnobex.ranktracker.modules.keywordresearch.relatedquestions.controller;

import com.calnobex.ranktracker.modules.keywordresearch.controller.CommonKeywordResearchPreviewSuggesterPanelController;
import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchPreviewPanelController;

public class RelatedQuestionsPreviewPanelController extends KeywordResearchPreviewPanelController<CommonKeywordResearchPreviewSuggesterPanelController> {

    public RelatedQuestionsPreviewPanelController() {
        super(CommonKeywordResearchPreviewSuggesterPanelController.class);
    }
}
