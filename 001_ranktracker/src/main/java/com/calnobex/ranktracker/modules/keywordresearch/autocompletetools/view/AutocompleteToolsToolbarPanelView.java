/*
 * Builds a white toolbar strip that holds one language button in its first cell. The button is
 * transparent and has no border. Callers use the getter to set its label, icon and click handling.
 */
package com.calnobex.ranktracker.modules.keywordresearch.autocompletetools.view;

import com.calnobex.commons.gui.DialogButton;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedForm;

import java.awt.Color;

public class AutocompleteToolsToolbarPanelView extends LocalizedForm {

    private DialogButton languageButton;

    public AutocompleteToolsToolbarPanelView() {
        super("f:p", "p", false);
        setBackground(Color.WHITE);
        languageButton = new DialogButton();
        // Non-opaque with a zero-width empty border, so the white panel background shows through
        // behind the button.
        languageButton.setOpaque(false);
        languageButton.setBorder(BorderFactory_SC.emptyBorder_SC(0));
        add(languageButton, cc.xy(1, 1));
    }

    public DialogButton getLanguageButton() {
        return languageButton;
    }
}
