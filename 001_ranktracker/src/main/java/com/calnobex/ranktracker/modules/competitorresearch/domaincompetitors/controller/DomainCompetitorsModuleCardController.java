/*
 * Names the preview and main panel controllers for the domain competitors research type; the
 * competitor research tab registers this class as that type's card.
 */
package com.calnobex.ranktracker.modules.competitorresearch.domaincompetitors.controller;

import com.calnobex.ranktracker.data.CompetitorResearchType;
import com.calnobex.ranktracker.modules.competitorresearch.controller.CompetitorResearchModuleCardController;

public class DomainCompetitorsModuleCardController extends CompetitorResearchModuleCardController<DomainCompetitorsPreviewPanelController, DomainCompetitorsMainPanelController> {

    public DomainCompetitorsModuleCardController() {
        super(DomainCompetitorsPreviewPanelController.class, DomainCompetitorsMainPanelController.class, CompetitorResearchType.DOMAIN_COMPETITORS);
    }
}
