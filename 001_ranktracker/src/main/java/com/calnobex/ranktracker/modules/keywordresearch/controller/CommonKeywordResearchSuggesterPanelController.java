/*
 * Adds a suggester-choice button to the generic suggester panel. Clicking it opens the
 * choose-suggester dialog, and each refresh relabels it from the descriptor of the current
 * suggester type.
 */
package com.calnobex.ranktracker.modules.keywordresearch.controller;

import com.calnobex.commons.gui.DialogButton;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordSuggesterDescriptor;
import com.calnobex.ranktracker.modules.keywordresearch.view.CommonKeywordResearchSuggesterPanelView;

public abstract class CommonKeywordResearchSuggesterPanelController extends KeywordResearchSuggesterPanelController<CommonKeywordResearchSuggesterPanelView> {

    public CommonKeywordResearchSuggesterPanelController(boolean isPreview) {
        super(isPreview);
    }

    @Override
    protected void modifyPanelView() {
        // Wired once at view creation, because createView calls modifyPanelView before it attaches
        // the search button listener.
        panelView.getSuggesterButton().addActionListener(event -> openSuggesterDialog(panelView.getSuggesterButton()));
    }

    @Override
    protected void refreshData() throws Exception {
        // The lock check runs first, so a running task still marks the search button before the
        // label is updated.
        super.refreshData();

        DialogButton suggesterButton = panelView.getSuggesterButton();

        KeywordSuggesterDescriptor descriptor = KeywordSuggesterDescriptor.get(getKeywordSuggesterType());

        suggesterButton.setKey(descriptor.getName());
        suggesterButton.setIcon(descriptor.getIcon());

    }

}
