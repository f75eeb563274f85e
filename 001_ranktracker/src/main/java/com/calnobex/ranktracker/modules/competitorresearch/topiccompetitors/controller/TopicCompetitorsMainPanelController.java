/*
 * Wires the topic competitors main panel from its toolbar, a non-preview suggester and a workspace
 * card showing the topic workspace table. The card forwards clearTableFilter to that table's
 * clearFilter.
 */
package com.calnobex.ranktracker.modules.competitorresearch.topiccompetitors.controller;

import com.calnobex.ranktracker.modules.competitorresearch.controller.CompetitorResearchMainPanelController;
import com.calnobex.ranktracker.modules.competitorresearch.controller.CompetitorResearchTaskRunningQueueController;

public class TopicCompetitorsMainPanelController extends CompetitorResearchMainPanelController<TopicCompetitorsToolbarPanelController,
        TopicCompetitorsMainPanelController.SuggesterPanelController, TopicCompetitorsMainPanelController.WorkspaceCardController> {

    public TopicCompetitorsMainPanelController() {
        super(TopicCompetitorsToolbarPanelController.class, SuggesterPanelController.class, WorkspaceCardController.class);
    }

    public static class SuggesterPanelController extends TopicCompetitorsSuggesterPanelController {
        SuggesterPanelController() {
            // Unlike the domain variant, no view override is needed, because the topic suggester
            // already creates its view from the same flag.
            super(false);
        }
    }

    static class WorkspaceCardController extends CompetitorResearchTaskRunningQueueController<TopicCompetitorsWorkspacePanelController> {
        WorkspaceCardController() {
            super(TopicCompetitorsWorkspacePanelController.class);
        }

        @Override
        public void clearTableFilter() {
            // Valid only after the card's initController has stored the table controller.
            getMainController().clearFilter();
        }
    }
}
