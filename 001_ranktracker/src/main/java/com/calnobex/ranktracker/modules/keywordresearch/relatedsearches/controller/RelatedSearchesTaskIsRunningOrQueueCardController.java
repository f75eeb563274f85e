/*
 * Running-or-queued card of the related searches main panel, backed by the shared keyword research
 * workspace controller; clearing the main controller's filter is its only added behaviour.
 */
package com.calnobex.ranktracker.modules.keywordresearch.relatedsearches.controller;

import com.calnobex.commons.data.table.api.ICompositeFilter;
import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchTaskIsRunningOrQueueCardController;
import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchWorkspacePanelController;

public class RelatedSearchesTaskIsRunningOrQueueCardController extends KeywordResearchTaskIsRunningOrQueueCardController<KeywordResearchWorkspacePanelController> {
    public RelatedSearchesTaskIsRunningOrQueueCardController() {
        super(KeywordResearchWorkspacePanelController.class);
    }

    @Override
    protected void clearFilter() {
        // With no filter on the main controller there is nothing to clear, so the call is skipped.
        ICompositeFilter filter = getMainController().getFilter();
        if (filter != null) {
            filter.clear();
        }
    }
}
