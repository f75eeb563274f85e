/*
 * Card controller shown while a TF-IDF task runs or waits in the queue. It hands the workspace
 * panel controller class to its base and clears the main controller's filter when asked to.
 */
package com.calnobex.ranktracker.modules.keywordresearch.tfidf.controller;

import com.calnobex.commons.data.table.api.ICompositeFilter;
import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchTaskIsRunningOrQueueCardController;

public class TFIDFTaskIsRunningOrQueueCardController extends KeywordResearchTaskIsRunningOrQueueCardController<TFIDFWorkspacePanelController> {

    public TFIDFTaskIsRunningOrQueueCardController() {
        super(TFIDFWorkspacePanelController.class);
    }

    @Override
    protected void clearFilter() {
        ICompositeFilter filter = getMainController().getFilter();
        // The main controller may have no filter yet, and then there is nothing to clear.
        if (filter != null) {
            filter.clear();
        }
    }

}
