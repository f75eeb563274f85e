package com.calnobex.ranktracker.modules.keywordresearch.view;

import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedForm;

import java.awt.Container;

import org.jetbrains.annotations.NotNull;

/**
 * Suggester panel of a keyword research module: a search button and the place of the suggester
 * card.
 */
public abstract class KeywordResearchSuggesterPanelView extends LocalizedForm {

    public KeywordResearchSuggesterPanelView(String columns, String rows) {
        super(columns, rows);
    }

    public KeywordResearchSuggesterPanelView(String columns, String rows, boolean debug) {
        super(columns, rows, debug);
    }

    public abstract LocalizedButton getSearchButton();

    public abstract void addSuggesterContainerView(@NotNull Container suggesterContainerView);
}
