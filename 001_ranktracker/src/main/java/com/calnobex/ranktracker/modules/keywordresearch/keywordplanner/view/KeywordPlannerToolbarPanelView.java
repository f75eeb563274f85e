/*
 * Lays out two borderless, transparent dialog buttons side by side in one row and exposes them, so
 * a controller can set their text and actions.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordplanner.view;

import com.calnobex.commons.gui.DialogButton;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedForm;

import java.awt.Color;

/**
 * Toolbar panel holding the country and language buttons on a white background.
 */
public class KeywordPlannerToolbarPanelView extends LocalizedForm {

    /**
     * Both buttons come from the same factory and share its look. Field initializers run before
     * the constructor adds them to the form.
     */
    private final DialogButton countryButton = createButton();
    private final DialogButton languageButton = createButton();

    public KeywordPlannerToolbarPanelView() {
        // Two filled preferred-width columns and one preferred-height row: country goes in column
        // 1, language in column 2.
        super("f:p, f:p", "p", false);
        setBackground(Color.WHITE);
        add(countryButton, cc.xy(1, 1));
        add(languageButton, cc.xy(2, 1));
    }

    private static DialogButton createButton() {
        DialogButton button = new DialogButton();
        // Not opaque, so the panel's white background shows through.
        button.setOpaque(false);
        button.setBorder(BorderFactory_SC.emptyBorder_SC(0));
        return button;
    }

    public DialogButton getCountryButton() {
        return countryButton;
    }

    public DialogButton getLanguageButton() {
        return languageButton;
    }
}
