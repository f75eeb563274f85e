/*
 * Abstract base for suggester panels that use SCGASuggesterPanelView. It makes the suggester
 * button open the suggester dialog, anchored on that same button. On each refresh it sets the
 * button's label and icon from the descriptor of the current suggester type.
 */
package com.calnobex.ranktracker.modules.keywordresearch.searchconsole.controller;

import com.calnobex.commons.gui.DialogButton;
import com.calnobex.ranktracker.modules.keywordresearch.controller.KeywordResearchSuggesterPanelController;
import com.calnobex.ranktracker.modules.keywordresearch.searchconsole.view.SCGASuggesterPanelView;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordSuggesterDescriptor;

public abstract class SCGASuggesterPanelController extends KeywordResearchSuggesterPanelController<SCGASuggesterPanelView> {

    public SCGASuggesterPanelController(boolean isPreview) {
        super(isPreview);
    }

    @Override
    protected void modifyPanelView() {
        panelView.getSuggesterButton()
                .addActionListener(e -> openSuggesterDialog(panelView.getSuggesterButton()));
    }

    @Override
    protected void refreshData() throws Exception {
        // The base refresh runs first, and only after it are the button's label and icon set.
        super.refreshData();

        DialogButton suggesterButton = panelView.getSuggesterButton();
        // The name and the icon come from the one descriptor for getKeywordSuggesterType(), so
        // they cannot describe different suggesters.
        KeywordSuggesterDescriptor descriptor = KeywordSuggesterDescriptor.get(getKeywordSuggesterType());
        suggesterButton.setKey(descriptor.getName());
        suggesterButton.setIcon(descriptor.getIcon());
    }
}
