/*
 * A white form with one cell holding a transparent, borderless country button. It only builds the
 * button and returns it from the getter; the controller that owns it sets the label, icon and
 * click action.
 */
package com.calnobex.ranktracker.modules.keywordresearch.relatedsearches.view;

import com.calnobex.commons.gui.DialogButton;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedForm;

import java.awt.Color;

public class GoogleRelatedSearchesToolbarPanelView extends LocalizedForm {

    private DialogButton countryButton;

    public GoogleRelatedSearchesToolbarPanelView() {
        // One column spec and one row spec, so cell (1, 1) is the only cell and the button fills
        // the form.
        super("f:p", "f:p", false);

        setBackground(Color.WHITE);

        countryButton = new DialogButton();
        countryButton.setOpaque(false);
        countryButton.setBorder(BorderFactory_SC.emptyBorder_SC(0));
        
        add(countryButton, cc.xy(1, 1));
    }

    public DialogButton getCountryButton() {
        return countryButton;
    }
}
