/*
 * Builds a white toolbar with the country, device type and rank type buttons, separated by two
 * vertical separators. The country button's localizer appends " (Google)" to its label. The
 * buttons are transparent and borderless, and callers configure them through the getters.
 */
package com.calnobex.ranktracker.modules.competitorresearch.toppages.view;

import com.calnobex.commons.gui.DialogButton;
import com.calnobex.commons.gui.ToolbarSeparator;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.localization.Localizator;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.jgoodies.forms.layout.CellConstraints;

import java.awt.Color;

import org.jetbrains.annotations.NotNull;

/**
 * Competitor research Top Pages toolbar panel
 */
public class TopPagesToolbarPanelView extends LocalizedForm {

    private final DialogButton countryButton;
    private final DialogButton deviceTypeButton;
    private final DialogButton rankTypeButton;

    public TopPagesToolbarPanelView() {
        // Buttons sit in columns 1, 3 and 5, separators in 2 and 4, and column 6 takes the
        // remaining width.
        super("f:p, p, f:p, p, f:p, 0:g", "f:p", false);

        setBackground(Color.WHITE);
        setBorder(BorderFactory_SC.emptyBorder_SC(15));

        countryButton = new DialogButton() {
            @Override
            public @NotNull Localizator getLocalizator() {
                // When a key is set, the label becomes the key's string followed by " (Google)". A
                // null key leaves the current text unchanged.
                return () -> {
                    StringKey key = getKey();
                    if (key != null)
                        setText(key.getString() + " (Google)");
                };
            }
        };
        // Transparent and borderless, so the white toolbar background shows through; the other two
        // buttons are set up the same way.
        countryButton.setOpaque(false);
        countryButton.setBorder(BorderFactory_SC.emptyBorder_SC(0));

        deviceTypeButton = new DialogButton();
        deviceTypeButton.setOpaque(false);
        deviceTypeButton.setBorder(BorderFactory_SC.emptyBorder_SC(0));

        rankTypeButton = new DialogButton();
        rankTypeButton.setOpaque(false);
        rankTypeButton.setBorder(BorderFactory_SC.emptyBorder_SC(0));

        add(countryButton, cc.xy(1, 1));
        add(createSeparator(), cc.xy(2, 1));
        add(deviceTypeButton, cc.xy(3, 1));
        add(createSeparator(), cc.xy(4, 1));
        add(rankTypeButton, cc.xy(5, 1));
    }

    private static LocalizedForm createSeparator() {
        // Puts 2dlu of space before the separator and 6dlu after it. The separator fills the full
        // row height.
        final var box = new LocalizedForm("2dlu, p, 6dlu", "f:p:g", false);
        box.setOpaque(false);
        box.add(new ToolbarSeparator(), new CellConstraints(2, 1));
        return box;
    }

    public DialogButton getCountryButton() {
        return countryButton;
    }

    public DialogButton getDeviceTypeButton() {
        return deviceTypeButton;
    }

    public DialogButton getRankTypeButton() {
        return rankTypeButton;
    }
}
