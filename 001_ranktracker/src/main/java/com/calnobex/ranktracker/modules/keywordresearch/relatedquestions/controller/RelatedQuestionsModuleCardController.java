/*
 * Binds the related questions preview and main panel controller classes to the generic keyword
 * research module card under the RELATED_QUESTIONS research type.
 */
package com.calnobex.ranktracker.modules.keywordresearch.relatedquestions.controller;

import com.calnobex.ranktracker.data.KeywordResearchType;
import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchModuleCardController;

public class RelatedQuestionsModuleCardController extends KeywordResearchModuleCardController<RelatedQuestionsPreviewPanelController, RelatedQuestionsMainPanelController> {

    public RelatedQuestionsModuleCardController() {
        super(RelatedQuestionsPreviewPanelController.class, RelatedQuestionsMainPanelController.class, KeywordResearchType.RELATED_QUESTIONS);
    }
}
