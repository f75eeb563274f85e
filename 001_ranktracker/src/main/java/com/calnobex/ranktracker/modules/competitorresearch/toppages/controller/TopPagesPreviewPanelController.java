/*
 * Builds the top pages preview card from a toolbar controller and a suggester fixed to preview
 * mode. Unlike the main card, no workspace controller class is passed.
 */
package com.calnobex.ranktracker.modules.competitorresearch.toppages.controller;

import com.calnobex.ranktracker.modules.competitorresearch.controller.CompetitorResearchPreviewPanelController;
import com.calnobex.ranktracker.modules.competitorresearch.toppages.view.TopPagesSuggesterPanelView;

public class TopPagesPreviewPanelController extends CompetitorResearchPreviewPanelController<TopPagesToolbarPanelController, TopPagesPreviewPanelController.SuggesterPanelController> {

    public TopPagesPreviewPanelController() {
        super(TopPagesToolbarPanelController.class, SuggesterPanelController.class);
    }

    static class SuggesterPanelController extends TopPagesSuggesterPanelController {
        SuggesterPanelController() {
            // True selects preview mode, matching the preview view built in createContainerView.
            super(true);
        }

        @Override
        protected TopPagesSuggesterPanelView createContainerView() {
            return new TopPagesSuggesterPanelView(true);
        }
    }
}
