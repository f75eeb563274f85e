/*
 * Builds a white toolbar strip that holds one transparent, borderless region button. It matches
 * the language toolbar except that its single row spec is "f:p" instead of "p".
 */
package com.calnobex.ranktracker.modules.keywordresearch.autocompletetools.view;

import com.calnobex.commons.gui.DialogButton;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedForm;

import java.awt.Color;

public class YandexToolbarPanelView extends LocalizedForm {

    private DialogButton regionButton;

    public YandexToolbarPanelView() {
        super("f:p", "f:p", false);
        setBackground(Color.WHITE);
        regionButton = new DialogButton();
        regionButton.setOpaque(false);
        regionButton.setBorder(BorderFactory_SC.emptyBorder_SC(0));
        add(regionButton, cc.xy(1, 1));
    }

    public DialogButton getRegionButton() {
        return regionButton;
    }
}
