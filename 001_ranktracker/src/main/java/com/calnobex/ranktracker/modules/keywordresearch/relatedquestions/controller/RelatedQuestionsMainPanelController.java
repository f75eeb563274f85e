/*
 * Builds the related questions main panel from the common main suggester controller and this
 * module's own running-or-queued card controller, both passed to the generic base as classes.
 */
package com.calnobex.ranktracker.modules.keywordresearch.relatedquestions.controller;

import com.calnobex.ranktracker.modules.keywordresearch.controller.CommonKeywordResearchMainSuggesterPanelController;
import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchMainPanelController;

public class RelatedQuestionsMainPanelController extends KeywordResearchMainPanelController<CommonKeywordResearchMainSuggesterPanelController, RelatedQuestionsTaskIsRunningOrQueueCardController> {

    public RelatedQuestionsMainPanelController() {
        super(CommonKeywordResearchMainSuggesterPanelController.class, RelatedQuestionsTaskIsRunningOrQueueCardController.class);
    }
}
