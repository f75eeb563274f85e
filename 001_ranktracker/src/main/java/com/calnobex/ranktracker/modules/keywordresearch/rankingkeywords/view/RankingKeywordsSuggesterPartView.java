/*
 * Builds a white, one-row strip with a website text field on the left and a mode button on the
 * right. Both controls get a fixed scaled width and a height of 40 in preview mode or 32
 * otherwise. Getters expose both controls so other code can add their behaviour. The text field
 * also gets a key listener that returns the caret to position 0 after a Ctrl+V paste.
 */
package com.calnobex.ranktracker.modules.keywordresearch.rankingkeywords.view;

import com.calnobex.commons.gui.DialogButton;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.gui.textComponent.CloseButtonTextField;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Color;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.SwingUtilities;

public class RankingKeywordsSuggesterPartView extends LocalizedForm {
    private static final int PREVIEW_HEIGHT = 40;
    private static final int MAIN_HEIGHT = 32;

    private CloseButtonTextField yourWebsiteTextField;
    private DialogButton modeTypeButton;

    public RankingKeywordsSuggesterPartView(boolean isPreview) {
        // Two preferred-size columns and one preferred-size row; the field goes in column 1 and
        // the button in column 2.
        super("p, p,","p",false);
        setBackground(Color.WHITE);

        yourWebsiteTextField = new CloseButtonTextField(new RankTrackerStringKey("keywordResearch.suggester.targetTextField"), StringKey.NULL_STRING_KEY).setRightPainted(false);
        yourWebsiteTextField.addKeyListener(createCtrlVListener(yourWebsiteTextField));
        // Width is fixed at 345 scaled units in both modes; only the height depends on isPreview.
        UiUtil.setAllSizes(yourWebsiteTextField, ScalingUtil.dimension_SC(345, isPreview ? PREVIEW_HEIGHT : MAIN_HEIGHT));
        add(yourWebsiteTextField, cc.xy(1,1));

        modeTypeButton = new DialogButton();
        UiUtil.setAllSizes(modeTypeButton, ScalingUtil.dimension_SC(235, isPreview ? PREVIEW_HEIGHT : MAIN_HEIGHT));
        add(modeTypeButton, cc.xy(2,1));
    }

    public CloseButtonTextField getYourWebsiteTextField() {
        return yourWebsiteTextField;
    }

    public DialogButton getModeTypeButton() {
        return modeTypeButton;
    }

    // After Ctrl+V the caret is moved back to the start of the pasted text
    private KeyListener createCtrlVListener(CloseButtonTextField texField){
        return new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent e) {
                // The modifiers are compared for equality, so the listener fires only when Ctrl is
                // the sole modifier; Ctrl+Shift+V does not match.
                if(e.getKeyCode() == KeyEvent.VK_V && e.getModifiers() == InputEvent.CTRL_MASK){
                    // KeyListeners are notified before the field's own key bindings run the paste,
                    // so the reset is queued to run afterwards and is not overridden by the caret
                    // move that the paste makes.
                    SwingUtilities.invokeLater(() -> texField.setCaretPosition(0));
                }
            }
        };
    }
}
