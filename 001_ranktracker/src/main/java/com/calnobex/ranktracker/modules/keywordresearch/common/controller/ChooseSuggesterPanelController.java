/*
 * Unfiltered chooser panel over KeywordSuggestorType values, drawn by SuggesterTableCellRenderer.
 */
package com.calnobex.ranktracker.modules.keywordresearch.common.controller;

import com.calnobex.commons.application.controllers.NonFilteredChooseSettingsPanelController;
import com.calnobex.commons.suggesters.keyword.api.KeywordSuggestorType;
import com.calnobex.ranktracker.modules.keywordresearch.view.renderer.SuggesterTableCellRenderer;

public class ChooseSuggesterPanelController extends NonFilteredChooseSettingsPanelController<KeywordSuggestorType> {
    public ChooseSuggesterPanelController() {
        super(new SuggesterTableCellRenderer(), KeywordSuggestorType.class, ChooseSuggesterPanelController::compare);
    }

    /**
     * Reports every pair of suggester types as equal.
     */
    private static int compare(KeywordSuggestorType o1, KeywordSuggestorType o2) {
        return 0;
    }
}
