/*
 * Main panel of the keyword gap module. It passes the shared main panel base its suggester panel
 * and a nested workspace card. That card shows a workspace panel whose view builds a
 * KeywordGapTable instead of the default table, and it clears that panel's filter on request.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordgap.controller;

import com.calnobex.commons.data.table.api.ICompositeFilter;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchMainPanelController;
import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchTaskIsRunningOrQueueCardController;
import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchWorkspacePanelController;
import com.calnobex.ranktracker.modules.keywordresearch.keywordgap.view.KeywordGapTable;
import com.calnobex.ranktracker.modules.keywordresearch.view.AbstractKeywordResearchTable;
import com.calnobex.ranktracker.modules.keywordresearch.view.KeywordResearchWorkspacePanelView;

import java.util.function.Consumer;

public class KeywordGapMainPanelController extends KeywordResearchMainPanelController<KeywordGapMainSuggesterPanelController, KeywordGapMainPanelController.WorkspaceCardController> {

    public KeywordGapMainPanelController() {
        super(KeywordGapMainSuggesterPanelController.class, WorkspaceCardController.class);
    }

    /**
     * Shows WorkspacePanelController as its main card.
     */
    static class WorkspaceCardController extends KeywordResearchTaskIsRunningOrQueueCardController<WorkspacePanelController> {
        WorkspaceCardController() {
            super(WorkspacePanelController.class);
        }

        @Override
        protected void clearFilter() {
            ICompositeFilter filter = getMainController().getFilter();
            // Nothing to clear when the workspace panel has no filter.
            if (filter != null) {
                filter.clear();
            }
        }
    }

    static class WorkspacePanelController extends KeywordResearchWorkspacePanelController {
        @Override
        protected KeywordResearchWorkspacePanelView createContainerView() {
            // The anonymous view subclass changes only createTable; the row-count consumer it
            // receives is passed to the keyword gap table unchanged.
            return new KeywordResearchWorkspacePanelView(this) {
                @Override
                protected AbstractKeywordResearchTable createTable(Controller controller, Consumer<Integer> countConsumer) {
                    return new KeywordGapTable(controller, countConsumer);
                }
            };
        }
    }
}
