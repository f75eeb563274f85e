/*
 * Lays out a white horizontal toolbar of four transparent, borderless buttons for country, device,
 * feature and rank, with a separator between each neighbouring pair. The country button's
 * localizer adds " (Google)" after the localized country name. showRankButton hides or shows the
 * rank button together with the separator before it. Getters expose the buttons so a controller
 * can set their text and actions.
 */
package com.calnobex.ranktracker.modules.keywordresearch.rankingkeywords.view;

import com.calnobex.commons.gui.DialogButton;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.localization.Localizator;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.calnobex.ranktracker.modules.keywordresearch.view.KeywordResearchPreviewPanelView;

import java.awt.Color;

import org.jetbrains.annotations.NotNull;

public class RankingKeywordsToolbarPanelView extends LocalizedForm {
    private DialogButton countryButton;
    private DialogButton deviceButton;
    private DialogButton featureButton;
    private DialogButton rankButton;
    private LocalizedForm rankSeparator;

    public RankingKeywordsToolbarPanelView() {
        // Seven fill columns: buttons go in the odd columns and separators in the even ones.
        super("f:p, f:p, f:p, f:p, f:p, f:p, f:p", "f:p:g",false);
        setBackground(Color.WHITE);
        countryButton = new DialogButton() {
            @NotNull
            @Override
            public Localizator getLocalizator() {
                // When no key is set, the button's text is left unchanged.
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

        countryButton.setOpaque(false);
        countryButton.setBorder(BorderFactory_SC.emptyBorder_SC(0));

        deviceButton.setOpaque(false);
        deviceButton.setBorder(BorderFactory_SC.emptyBorder_SC(0));

        featureButton.setOpaque(false);
        featureButton.setBorder(BorderFactory_SC.emptyBorder_SC(0));

        rankButton.setOpaque(false);
        rankButton.setBorder(BorderFactory_SC.emptyBorder_SC(0));

        add(countryButton, cc.xy(1,1));
        add(KeywordResearchPreviewPanelView.createSeparator(), cc.xy(2,1));
        add(deviceButton, cc.xy(3,1));
        add(KeywordResearchPreviewPanelView.createSeparator(), cc.xy(4,1));
        add(featureButton, cc.xy(5,1));
        // This is the only separator kept in a field, because it must be hidden and shown together
        // with the rank button.
        add(rankSeparator = KeywordResearchPreviewPanelView.createSeparator(), cc.xy(6,1));
        add(rankButton, cc.xy(7,1));
    }

    public void showRankButton(boolean isShowing) {
        // Skips the work when the visibility already matches; otherwise the separator is set to
        // the same state as the rank button.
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
}
