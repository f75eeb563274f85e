/*
 * A Swing form for a competitor: a two-column grid of labels and inputs for the URL and short
 * name, a colour button, and three option check boxes. It stores no values of its own, so callers
 * read and write them through the component getters. The nested ColorPanel keeps its colour as the
 * button background, so getColor and setColor simply read and write that background.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.gui.locale.LocalizedTextField;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JColorChooser;

/** Form of a competitor: URL, short name, colour and its options. */
public class AddEditCompetitorPanelView extends LocalizedPanel {
    private final LocalizedTextField urlTextField = new LocalizedTextField();
    private final LocalizedTextField shortNameTextField = new LocalizedTextField();
    private final ColorPanel colorPanel = new ColorPanel();
    private final LocalizedCheckBox includeInReportCheckBox = new LocalizedCheckBox(new RankTrackerStringKey("dialog.competitor.includeInReport"));
    private final LocalizedCheckBox subdomainsCheckBox = new LocalizedCheckBox(new RankTrackerStringKey("dialog.competitor.subdomains"));
    private final LocalizedCheckBox wwwCheckBox = new LocalizedCheckBox(new RankTrackerStringKey("dialog.competitor.www"));

    public AddEditCompetitorPanelView() {
        // A GridLayout with zero rows and two columns wraps components into rows of two with
        // 5-pixel gaps. Each label sits beside its field, includeInReport and subdomains share a
        // row, and www sits alone in the last row.
        super(new GridLayout(0, 2, 5, 5));
        add(new LocalizedLabel(new RankTrackerStringKey("dialog.competitor.url")));
        add(urlTextField);
        add(new LocalizedLabel(new RankTrackerStringKey("dialog.competitor.shortName")));
        add(shortNameTextField);
        add(new LocalizedLabel(new RankTrackerStringKey("dialog.competitor.color")));
        add(colorPanel);
        add(includeInReportCheckBox);
        add(subdomainsCheckBox);
        add(wwwCheckBox);
    }

    public LocalizedTextField getUrlTextField() {
        return urlTextField;
    }

    public LocalizedTextField getShortNameTextField() {
        return shortNameTextField;
    }

    public ColorPanel getColorPanel() {
        return colorPanel;
    }

    public LocalizedCheckBox getIncludeInReportCheckBox() {
        return includeInReportCheckBox;
    }

    public LocalizedCheckBox getSubdomainsCheckBox() {
        return subdomainsCheckBox;
    }

    public LocalizedCheckBox getWwwCheckBox() {
        return wwwCheckBox;
    }

    /** A swatch of the chosen colour; a click opens a colour chooser. */
    public static class ColorPanel extends JButton {
        ColorPanel() {
            setPreferredSize(new Dimension(40, 20));
            addActionListener(e -> {
                // The modal chooser starts from the current background colour. Cancelling returns
                // null, which leaves the colour unchanged.
                Color color = JColorChooser.showDialog(this, null, getColor());
                if (color != null) {
                    setColor(color);
                }
            });
        }

        public Color getColor() {
            return getBackground();
        }

        public void setColor(Color color) {
            setBackground(color);
        }
    }
}
