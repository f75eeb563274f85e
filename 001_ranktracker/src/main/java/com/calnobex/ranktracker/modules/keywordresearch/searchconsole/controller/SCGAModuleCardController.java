/*
 * Binds the SCGA preview and main panel controllers to the generic module card under the
 * SEARCH_CONSOLE research type.
 */
package com.calnobex.ranktracker.modules.keywordresearch.searchconsole.controller;

import com.calnobex.ranktracker.data.KeywordResearchType;
import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchModuleCardController;

public class SCGAModuleCardController extends KeywordResearchModuleCardController<SCGAPreviewPanelController, SCGAMainPanelController> {

    public SCGAModuleCardController() {
        super(SCGAPreviewPanelController.class, SCGAMainPanelController.class, KeywordResearchType.SEARCH_CONSOLE);
    }
}
