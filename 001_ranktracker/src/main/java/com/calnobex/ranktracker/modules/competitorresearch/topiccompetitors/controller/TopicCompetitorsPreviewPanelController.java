/*
 * Preview card for topic competitors: the toolbar and a preview-mode suggester, which refills its
 * keyword field and takes focus on refresh.
 */
package com.calnobex.ranktracker.modules.competitorresearch.topiccompetitors.controller;

import com.calnobex.ranktracker.modules.competitorresearch.controller.CompetitorResearchPreviewPanelController;

public class TopicCompetitorsPreviewPanelController extends CompetitorResearchPreviewPanelController<TopicCompetitorsToolbarPanelController, TopicCompetitorsPreviewPanelController.SuggesterPanelController> {

    public TopicCompetitorsPreviewPanelController() {
        super(TopicCompetitorsToolbarPanelController.class, SuggesterPanelController.class);
    }

    static class SuggesterPanelController extends TopicCompetitorsSuggesterPanelController {
        SuggesterPanelController() {
            // The preview flag is what makes refreshData request focus.
            super(true);
        }
    }
}
