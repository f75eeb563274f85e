/*
 * Hands the generic preview panel the related searches preview suggester controller class to build
 * its suggester from.
 */
package com.calnobex.ranktracker.modules.keywordresearch.relatedsearches.controller;

import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchPreviewPanelController;

public class RelatedSearchesPreviewPanelController extends KeywordResearchPreviewPanelController<RelatedSearchesPreviewSuggesterPanelController> {

    public RelatedSearchesPreviewPanelController() {
        super(RelatedSearchesPreviewSuggesterPanelController.class);
    }
}
