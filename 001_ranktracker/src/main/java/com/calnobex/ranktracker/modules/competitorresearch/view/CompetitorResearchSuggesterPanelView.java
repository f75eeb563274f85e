package com.calnobex.ranktracker.modules.competitorresearch.view;

import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedForm;

/**
 * Suggester panel of a competitor research module; it owns the search button.
 */
public abstract class CompetitorResearchSuggesterPanelView extends LocalizedForm {

    public CompetitorResearchSuggesterPanelView(String columns, String rows) {
        super(columns, rows);
    }

    public CompetitorResearchSuggesterPanelView(String columns, String rows, boolean debug) {
        super(columns, rows, debug);
    }

    public abstract LocalizedButton getSearchButton();
}
