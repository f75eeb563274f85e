/*
 * Wires the related searches main panel into the generic keyword research main panel through its
 * suggester and running-or-queued card controller classes.
 */
package com.calnobex.ranktracker.modules.keywordresearch.relatedsearches.controller;

import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchMainPanelController;

public class RelatedSearchesMainPanelController extends KeywordResearchMainPanelController<RelatedSearchesMainSuggesterPanelController, RelatedSearchesTaskIsRunningOrQueueCardController> {

    public RelatedSearchesMainPanelController() {
        super(RelatedSearchesMainSuggesterPanelController.class, RelatedSearchesTaskIsRunningOrQueueCardController.class);
    }
}
