/*
 * Preview card for domain competitors: the toolbar plus a suggester in preview mode, with no
 * results table. The nested suggester exists only to fix the preview flag.
 */
package com.calnobex.ranktracker.modules.competitorresearch.domaincompetitors.controller;

import com.calnobex.ranktracker.modules.competitorresearch.controller.CompetitorResearchPreviewPanelController;
import com.calnobex.ranktracker.modules.competitorresearch.domaincompetitors.view.DomainCompetitorsSuggesterPanelView;

public class DomainCompetitorsPreviewPanelController extends CompetitorResearchPreviewPanelController<DomainCompetitorsToolbarPanelController, DomainCompetitorsPreviewPanelController.SuggesterPanelController> {

    public DomainCompetitorsPreviewPanelController() {
        super(DomainCompetitorsToolbarPanelController.class, SuggesterPanelController.class);
    }

    static class SuggesterPanelController extends DomainCompetitorsSuggesterPanelController {
        SuggesterPanelController() {
            // true selects preview mode for the base controller, and the view below is created
            // with the same flag, so the controller and its view stay consistent.
            super(true);
        }

        @Override
        protected DomainCompetitorsSuggesterPanelView createContainerView() {
            return new DomainCompetitorsSuggesterPanelView(true);
        }
    }
}
