/*
 * Builds the Search Console main panel from two nested controllers. One is an SCGA suggester
 * created with the false flag, where SCGAPreviewPanelController uses true. The other is a
 * running-or-queued card backed by the Search Console workspace controller.
 */
package com.calnobex.ranktracker.modules.keywordresearch.searchconsole.controller;

import com.calnobex.commons.data.table.api.ICompositeFilter;
import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchMainPanelController;
import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchTaskIsRunningOrQueueCardController;
import com.calnobex.ranktracker.modules.keywordresearch.searchconsole.view.SCGASuggesterPanelView;

public class SCGAMainPanelController extends KeywordResearchMainPanelController<SCGAMainPanelController.SuggesterPanelController, SCGAMainPanelController.WorkspaceCardController> {

    public SCGAMainPanelController() {
        super(SuggesterPanelController.class, WorkspaceCardController.class);
    }

    static class SuggesterPanelController extends SCGASuggesterPanelController {
        SuggesterPanelController() {
            // The controller flag and the view flag have to match, and both are false here.
            super(false);
        }

        @Override
        protected SCGASuggesterPanelView createContainerView() {
            return new SCGASuggesterPanelView(false);
        }
    }

    static class WorkspaceCardController extends KeywordResearchTaskIsRunningOrQueueCardController<SearchConsoleWorkspacePanelController> {
        WorkspaceCardController() {
            super(SearchConsoleWorkspacePanelController.class);
        }

        @Override
        protected void clearFilter() {
            // With no filter on the main controller there is nothing to clear.
            ICompositeFilter filter = getMainController().getFilter();
            if (filter != null) {
                filter.clear();
            }
        }
    }
}
