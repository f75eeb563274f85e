/*
 * Wires the domain competitors main panel. The shared base receives the toolbar class plus two
 * nested classes: a non-preview suggester and a workspace card that shows the workspace table
 * controller. The workspace card forwards clearTableFilter to that table's clearFilter.
 */
package com.calnobex.ranktracker.modules.competitorresearch.domaincompetitors.controller;

import com.calnobex.ranktracker.modules.competitorresearch.controller.CompetitorResearchMainPanelController;
import com.calnobex.ranktracker.modules.competitorresearch.controller.CompetitorResearchTaskRunningQueueController;
import com.calnobex.ranktracker.modules.competitorresearch.domaincompetitors.view.DomainCompetitorsSuggesterPanelView;

public class DomainCompetitorsMainPanelController extends CompetitorResearchMainPanelController<DomainCompetitorsToolbarPanelController,
        DomainCompetitorsMainPanelController.SuggesterPanelController, DomainCompetitorsMainPanelController.WorkspaceCardController> {

    public DomainCompetitorsMainPanelController() {
        super(DomainCompetitorsToolbarPanelController.class, SuggesterPanelController.class, WorkspaceCardController.class);
    }

    public static class SuggesterPanelController extends DomainCompetitorsSuggesterPanelController {
        SuggesterPanelController() {
            // false selects the non-preview mode for the base controller, and the view created
            // below is built with the same flag, so the two stay consistent; the preview
            // controller passes true.
            super(false);
        }

        @Override
        protected DomainCompetitorsSuggesterPanelView createContainerView() {
            return new DomainCompetitorsSuggesterPanelView(false);
        }
    }

    static class WorkspaceCardController extends CompetitorResearchTaskRunningQueueController<DomainCompetitorsWorkspacePanelController> {
        WorkspaceCardController() {
            super(DomainCompetitorsWorkspacePanelController.class);
        }

        @Override
        public void clearTableFilter() {
            // Needs the card to be initialised first, since getMainController is null before
            // initController runs.
            getMainController().clearFilter();
        }
    }
}
