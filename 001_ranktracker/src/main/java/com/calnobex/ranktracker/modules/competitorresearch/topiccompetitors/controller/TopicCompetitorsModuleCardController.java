/*
 * Names the preview and main panel controllers for the topic competitors research type; the
 * competitor research tab registers this class as that type's card.
 */
package com.calnobex.ranktracker.modules.competitorresearch.topiccompetitors.controller;

import com.calnobex.ranktracker.data.CompetitorResearchType;
import com.calnobex.ranktracker.modules.competitorresearch.controller.CompetitorResearchModuleCardController;

public class TopicCompetitorsModuleCardController extends CompetitorResearchModuleCardController<TopicCompetitorsPreviewPanelController, TopicCompetitorsMainPanelController> {

    public TopicCompetitorsModuleCardController() {
        super(TopicCompetitorsPreviewPanelController.class, TopicCompetitorsMainPanelController.class, CompetitorResearchType.TOPIC_COMPETITORS);
    }
}
