/*
 * A card panel for the keyword planner suggester that switches between a placeholder text field
 * and a green connect button. The constructor registers the field under the card name "true" and
 * the button under "false". As a result, showSettings(true) shows the field and
 * showSettings(false) shows the button. The isConnect flag mirrors that choice so getPreferredSize
 * can narrow the width while the button is shown. The isPreview flag only changes sizes: it picks
 * a taller field and the preview button size.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordplanner.view;

import com.calnobex.commons.gui.locale.LocalizedButton;
import com.calnobex.commons.gui.locale.LocalizedGreenButton;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.textComponent.CloseButtonTextField;
import com.calnobex.commons.gui.util.ScalingUtil;
import com.calnobex.commons.gui.util.UiUtil;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.ranktracker.modules.keywordresearch.util.KeywordResearchComponentUtil;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;

public class KPTPSuggesterPartView extends LocalizedPanel {

    private CloseButtonTextField textField;
    private LocalizedButton connectButton;
    private CardLayout layout;
    /**
     * True while the connect button card is shown. It starts false, which matches CardLayout
     * showing the first added card, the text field.
     */
    private boolean isConnect;

    public KPTPSuggesterPartView(boolean isPreview) {
        setLayout(layout = new CardLayout());
        setBackground(Color.WHITE);
        textField = new CloseButtonTextField(new RankTrackerStringKey("keywordResearch.keywordPlanner.keywordPlannerTargetPage.textField.placeholder"), StringKey.NULL_STRING_KEY);
        UiUtil.setAllSizes(textField, ScalingUtil.dimension_SC(435, isPreview ? 40 : 32));
        add(textField, Boolean.toString(true));
        connectButton = new LocalizedGreenButton(new RankTrackerStringKey("keywordResearch.suggester.connectButton"));
        UiUtil.setAllSizes(connectButton, isPreview ? KeywordResearchComponentUtil.CONNECT_BUTTON_PREVIEW_SIZE : KeywordResearchComponentUtil.CONNECT_BUTTON_MAIN_SIZE);
        add(connectButton, Boolean.toString(false));
    }

    @Override
    public Dimension getPreferredSize() {
        // CardLayout reports the size of its largest card, so without this override the button
        // card would keep the width of the scaled 435-wide text field.
        Dimension d = super.getPreferredSize();
        if (isConnect) {
            d.width = KeywordResearchComponentUtil.CONNECT_BUTTON_PREVIEW_SIZE.width;
        }
        return d;
    }

    public void showSettings(boolean isShowing) {
        isConnect = !isShowing;
        layout.show(this, Boolean.toString(isShowing));
    }

    public LocalizedButton getConnectButton() {
        return connectButton;
    }

    public CloseButtonTextField getTextField() {
        return textField;
    }
}
