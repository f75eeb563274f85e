/*
 * Defines the Search Console preview panel with a nested SCGA suggester controller whose class is
 * passed to the generic preview panel.
 */
package com.calnobex.ranktracker.modules.keywordresearch.searchconsole.controller;

import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchPreviewPanelController;
import com.calnobex.ranktracker.modules.keywordresearch.searchconsole.view.SCGASuggesterPanelView;

public class SCGAPreviewPanelController extends KeywordResearchPreviewPanelController<SCGAPreviewPanelController.SuggesterPanelController> {

    public SCGAPreviewPanelController() {
        super(SuggesterPanelController.class);
    }

    static class SuggesterPanelController extends SCGASuggesterPanelController {
        SuggesterPanelController() {
            // True goes to both the base controller and the view; the main panel's nested
            // suggester uses false.
            super(true);
        }

        @Override
        protected SCGASuggesterPanelView createContainerView() {
            return new SCGASuggesterPanelView(true);
        }
    }
}
