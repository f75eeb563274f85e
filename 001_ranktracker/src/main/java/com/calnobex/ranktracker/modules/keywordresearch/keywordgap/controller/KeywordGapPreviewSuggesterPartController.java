/*
 * Supplies the preview variant of the keyword-gap form. Its view receives a callback that runs
 * manageTask on the preview panel controller, and activation moves keyboard focus to the first
 * competitor field.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordgap.controller;

import com.calnobex.commons.application.gui.combobox.SuggestComboBox;
import com.calnobex.ranktracker.modules.keywordresearch.keywordgap.view.KeywordGapPreviewSuggesterPartView;

import java.util.List;

public class KeywordGapPreviewSuggesterPartController extends KeywordGapSuggesterPartController<KeywordGapPreviewSuggesterPartView> {

    @Override
    protected KeywordGapPreviewSuggesterPartView createContainerView() {
        return new KeywordGapPreviewSuggesterPartView(() -> getNotNullProvider(KeywordGapPreviewSuggesterPanelController.class).manageTask());
    }

    @Override
    protected void activated() {
        List<SuggestComboBox> list = panelView.getCompetitorsTextFields();
        // The empty check keeps get(0) from failing when the view has no competitor rows.
        if (!list.isEmpty()) {
            list.get(0).requestFocus();
        }
    }
}
