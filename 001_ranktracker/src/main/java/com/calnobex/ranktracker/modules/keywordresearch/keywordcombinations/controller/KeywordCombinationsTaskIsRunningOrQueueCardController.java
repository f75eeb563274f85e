/*
 * Workspace card of keyword combinations, which shows the shared workspace panel and can clear its
 * filter.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordcombinations.controller;

import com.calnobex.commons.data.table.api.ICompositeFilter;
import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchTaskIsRunningOrQueueCardController;
import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchWorkspacePanelController;

public class KeywordCombinationsTaskIsRunningOrQueueCardController extends KeywordResearchTaskIsRunningOrQueueCardController<KeywordResearchWorkspacePanelController> {
    public KeywordCombinationsTaskIsRunningOrQueueCardController() {
        super(KeywordResearchWorkspacePanelController.class);
    }

    @Override
    protected void clearFilter() {
        ICompositeFilter filter = getMainController().getFilter();
        // Nothing to clear when the panel has no filter; getMainController is null before
        // initController runs.
        if (filter != null) {
            filter.clear();
        }
    }
}
