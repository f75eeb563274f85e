/*
 * A white form with one cell holding a transparent, borderless dialog button for the language
 * choice. It only builds the button and returns it from the getter; whoever holds the view sets
 * its text, icon and action.
 */
package com.calnobex.ranktracker.modules.keywordresearch.relatedquestions.view;

import com.calnobex.commons.gui.DialogButton;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedForm;

import java.awt.Color;

public class QuestionsAutocompleteToolbarPanelView extends LocalizedForm {

    private DialogButton languageButton;

    public QuestionsAutocompleteToolbarPanelView() {
        // One column spec and one row spec, so cell (1, 1) is the only cell and the button makes
        // up the whole form.
        super("f:p", "f:p", false);

        setBackground(Color.WHITE);

        languageButton = new DialogButton();
        languageButton.setOpaque(false);
        languageButton.setBorder(BorderFactory_SC.emptyBorder_SC(0));
        
        add(languageButton, cc.xy(1, 1));
    }

    public DialogButton getLanguageButton() {
        return languageButton;
    }
}
