/*
 * Builds a one-row toolbar of five flat buttons for country, device, feature, rank and mode.
 * Shared separators stand between the buttons in a nine-column layout: buttons in the odd columns,
 * separators in the even ones. Callers get the buttons from the getters and set their keys and
 * actions. Only the rank button's visibility changes here, together with the separator just before
 * it.
 */
package com.calnobex.ranktracker.modules.keywordresearch.keywordgap.view;

import com.calnobex.commons.gui.DialogButton;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.localization.Localizator;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.ranktracker.modules.keywordresearch.view.KeywordResearchPreviewPanelView;

import java.awt.Color;

import org.jetbrains.annotations.NotNull;

public class KeywordGapToolbarPanelView extends LocalizedForm {
    private DialogButton countryButton;
    private DialogButton deviceButton;
    private DialogButton featureButton;
    private DialogButton rankButton;
    private DialogButton modeButton;
    private LocalizedForm rankSeparator;

    public KeywordGapToolbarPanelView() {
        super("f:p, p, f:p, p, f:p, p, f:p, p, f:p", "f:p:g", false);
        setBackground(Color.WHITE);

        // The country button's localizator appends " (Google)" to the localized text. If no key is
        // set, the current text is left unchanged.
        countryButton = new DialogButton() {
            @Override
            @NotNull
            public Localizator getLocalizator() {
                return () -> {
                    StringKey stringKey = getKey();
                    if (stringKey != null) {
                        setText(stringKey.getString() + " (Google)");
                    }
                };
            }
        };
        deviceButton = new DialogButton();
        featureButton = new DialogButton();
        rankButton = new DialogButton();
        modeButton = new DialogButton();

        // Every button is made transparent with a zero empty border so it blends into the white
        // toolbar.
        countryButton.setOpaque(false);
        countryButton.setBorder(BorderFactory_SC.emptyBorder_SC(0));
        deviceButton.setOpaque(false);
        deviceButton.setBorder(BorderFactory_SC.emptyBorder_SC(0));
        featureButton.setOpaque(false);
        featureButton.setBorder(BorderFactory_SC.emptyBorder_SC(0));
        rankButton.setOpaque(false);
        rankButton.setBorder(BorderFactory_SC.emptyBorder_SC(0));
        modeButton.setOpaque(false);
        modeButton.setBorder(BorderFactory_SC.emptyBorder_SC(0));


        add(countryButton, cc.xy(1, 1));
        add(KeywordResearchPreviewPanelView.createSeparator(), cc.xy(2, 1));
        add(deviceButton, cc.xy(3, 1));
        add(KeywordResearchPreviewPanelView.createSeparator(), cc.xy(4, 1));
        add(featureButton, cc.xy(5, 1));
        add(KeywordResearchPreviewPanelView.createSeparator(), cc.xy(6, 1));
        add(rankButton, cc.xy(7, 1));
        // Only this separator is kept in a field, because it hides and shows with the rank button.
        add(rankSeparator = KeywordResearchPreviewPanelView.createSeparator(), cc.xy(8, 1));
        add(modeButton, cc.xy(9, 1));
    }

    /**
     * Hides or shows the rank button and its separator together, doing nothing when the button is
     * already in the requested state. The separator before the mode button goes with it, so no
     * doubled separator is left when the rank button is hidden.
     */
    public void showRankButton(boolean isShowing) {
        if (rankButton.isVisible() != isShowing) {
            rankButton.setVisible(isShowing);
            rankSeparator.setVisible(isShowing);
        }
    }


    public DialogButton getCountryButton() {
        return countryButton;
    }

    public DialogButton getDeviceButton() {
        return deviceButton;
    }

    public DialogButton getFeatureButton() {
        return featureButton;
    }

    public DialogButton getRankButton() {
        return rankButton;
    }

    public DialogButton getModeButton() {
        return modeButton;
    }

}
