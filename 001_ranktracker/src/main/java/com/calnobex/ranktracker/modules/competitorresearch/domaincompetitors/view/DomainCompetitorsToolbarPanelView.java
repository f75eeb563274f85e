/*
 * Builds the white toolbar row of country, device type and rank type buttons, with a toolbar
 * separator between each pair. Each button is made non-opaque with a zero border, so it sits on
 * the toolbar's white background. The country button overrides its localizator so that, whenever
 * its text is localized, the key's string gets a " (Google)" suffix. Controllers set the keys and
 * listeners through the getters.
 */
package com.calnobex.ranktracker.modules.competitorresearch.domaincompetitors.view;

import com.calnobex.commons.gui.DialogButton;
import com.calnobex.commons.gui.ToolbarSeparator;
import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedForm;
import com.calnobex.commons.localization.Localizator;
import com.calnobex.commons.localization.stringkey.StringKey;
import com.jgoodies.forms.layout.CellConstraints;

import java.awt.Color;

import org.jetbrains.annotations.NotNull;

public class DomainCompetitorsToolbarPanelView extends LocalizedForm {
    private DialogButton countryButton;
    private DialogButton deviceTypeButton;
    private DialogButton rankTypeButton;

    public DomainCompetitorsToolbarPanelView() {
        super("f:p, p, f:p, p, f:p, 0:g", "f:p", false);
        setBackground(Color.WHITE);
        setBorder(BorderFactory_SC.emptyBorder_SC(15));

        // The returned localizator reads the key each time it runs, so a key set later by a
        // controller is used on the next run. When no key is set, the button text is left as it
        // was.
        countryButton = new DialogButton() {
            @NotNull
            @Override
            public Localizator getLocalizator() {
                return () -> {
                    StringKey stringKey = getKey();
                    if (stringKey != null) {
                        setText(stringKey.getString() + " (Google)");
                    }
                };
            }
        };
        countryButton.setOpaque(false);
        countryButton.setBorder(BorderFactory_SC.emptyBorder_SC(0));

        deviceTypeButton = new DialogButton();
        deviceTypeButton.setOpaque(false);
        deviceTypeButton.setBorder(BorderFactory_SC.emptyBorder_SC(0));

        rankTypeButton = new DialogButton();
        rankTypeButton.setOpaque(false);
        rankTypeButton.setBorder(BorderFactory_SC.emptyBorder_SC(0));

        // Buttons take columns 1, 3 and 5 and separators take 2 and 4. The last, growing column
        // stays empty.
        add(countryButton, cc.xy(1, 1));
        add(createSeparator(), cc.xy(2, 1));
        add(deviceTypeButton, cc.xy(3, 1));
        add(createSeparator(), cc.xy(4, 1));
        add(rankTypeButton, cc.xy(5, 1));
    }

    /**
     * Wraps a ToolbarSeparator in a transparent cell with 2dlu of space before it and 6dlu after.
     * The row spec lets the separator fill the full row height.
     */
    private static LocalizedForm createSeparator() {
        LocalizedForm box = new LocalizedForm("2dlu, p, 6dlu", "f:p:g", false);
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
