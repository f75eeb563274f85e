/*
 * Builds the top pages main card by handing the base controller the toolbar, suggester and
 * workspace controller classes. The nested classes have package-visible no-argument constructors
 * and appear to be created from those classes, each fixing the argument its parent class needs.
 * The suggester is set to main mode, not preview, and clearing the table filter goes through the
 * main workspace controller.
 */
package com.calnobex.ranktracker.modules.competitorresearch.toppages.controller;

import com.calnobex.commons.data.table.api.ICompositeFilter;
import com.calnobex.ranktracker.modules.competitorresearch.controller.CompetitorResearchMainPanelController;
import com.calnobex.ranktracker.modules.competitorresearch.controller.CompetitorResearchTaskRunningQueueController;
import com.calnobex.ranktracker.modules.competitorresearch.toppages.view.TopPagesSuggesterPanelView;

public class TopPagesMainPanelController extends CompetitorResearchMainPanelController<TopPagesToolbarPanelController,
        TopPagesMainPanelController.SuggesterPanelController, TopPagesMainPanelController.WorkspaceCardController> {

    public TopPagesMainPanelController() {
        super(TopPagesToolbarPanelController.class, SuggesterPanelController.class, WorkspaceCardController.class);
    }

    static class SuggesterPanelController extends TopPagesSuggesterPanelController {
        SuggesterPanelController() {
            // The false here and the false passed to the view below both select main mode; they
            // should stay in step.
            super(false);
        }

        @Override
        protected TopPagesSuggesterPanelView createContainerView() {
            return new TopPagesSuggesterPanelView(false);
        }
    }

    static class WorkspaceCardController extends CompetitorResearchTaskRunningQueueController<TopPagesWorkspacePanelController> {
        WorkspaceCardController() {
            super(TopPagesWorkspacePanelController.class);
        }

        @Override
        public void clearTableFilter() {
            // The filter is taken from the main workspace controller; when it is null nothing is
            // cleared or refreshed.
            ICompositeFilter filter = getMainController().getFilter();
            if (filter != null) {
                filter.clear();
                getMainController().refreshFilter();
            }
        }
    }
}
