/*
 * A white form with one cell holding a transparent, borderless dialog button. It only builds the
 * button and hands it out through the getter, and leaves the button's text, icon and click
 * handling to the caller.
 */
package com.calnobex.ranktracker.modules.keywordresearch.relatedquestions.view;

import com.calnobex.commons.gui.DialogButton;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedForm;

import java.awt.Color;

public class PeopleAlsoAskToolbarPanelView extends LocalizedForm {

    private DialogButton countryButton;

    public PeopleAlsoAskToolbarPanelView() {
        // One column spec and one row spec, so cell (1, 1), used below, is the form's only cell
        // and the button fills the whole form.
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
