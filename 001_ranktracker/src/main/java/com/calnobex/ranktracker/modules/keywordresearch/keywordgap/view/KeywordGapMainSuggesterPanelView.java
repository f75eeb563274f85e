/*
 * Keyword gap suggester panel view: the websites part in the left column and a fixed-size green
 * search button in the right.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordgap.view;

import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedGreenButton;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchComponentUtil;
import com.calnobex.ranktracker.modules.keywordresearch.view.KeywordResearchSuggesterPanelView;

import java.awt.Color;
import java.awt.Container;

import org.jetbrains.annotations.NotNull;

/**
 * Keyword gap suggester panel: the websites part with the search button on its right.
 */
public class KeywordGapMainSuggesterPanelView extends KeywordResearchSuggesterPanelView {

    private LocalizedButton searchButton;

    public KeywordGapMainSuggesterPanelView() {
        // Two columns with a 5dlu gap between them and one top-aligned row.
        super("f:p, 5dlu, f:p", "t:p", false);
        setBackground(Color.WHITE);
        searchButton = new LocalizedGreenButton(KeywordResearchComponentUtil.SEARCH_KEY);
        UiUtil.setAllSizes(searchButton, KeywordResearchComponentUtil.SEARCH_BUTTON_MAIN_SIZE);
        // Column 3, after the gap; addSuggesterContainerView fills column 1.
        add(searchButton, cc.xy(3, 1));
    }

    @Override
    public LocalizedButton getSearchButton() {
        return searchButton;
    }

    @Override
    public void addSuggesterContainerView(@NotNull Container container) {
        add(container, cc.xy(1, 1));
    }
}
