/*
 * Ties the top pages preview and main panel controllers together as one module card under the
 * TOP_PAGES research type.
 */
package com.calnobex.ranktracker.modules.competitorresearch.toppages.controller;

import com.calnobex.ranktracker.data.CompetitorResearchType;
import com.calnobex.ranktracker.modules.competitorresearch.controller.CompetitorResearchModuleCardController;

public class TopPagesModuleCardController extends CompetitorResearchModuleCardController<TopPagesPreviewPanelController, TopPagesMainPanelController> {

    public TopPagesModuleCardController() {
        super(TopPagesPreviewPanelController.class, TopPagesMainPanelController.class, CompetitorResearchType.TOP_PAGES);
    }
}
