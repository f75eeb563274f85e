/*
 * Holds three tick boxes in a left-aligned row, for per-keyword, selected-engine total and overall
 * total visibility. The panel only lays the boxes out and colours their labels. The getters expose
 * the boxes so their state can be read and listened to from outside, and each setter colours one
 * label to match its line in the chart.
 */
package com.calnobex.ranktracker.views;

import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JCheckBox;

/** The visibility graph's legend: one tick box per line, coloured as its line. */
public class ChartVisibilityPanelView extends LocalizedPanel {
    private final LocalizedCheckBox keywordVisibilityCheckBox = new LocalizedCheckBox(new RankTrackerStringKey("chart.visibility.keyword"));
    private final LocalizedCheckBox totalSelectedEngineVisibilityCheckBox = new LocalizedCheckBox(new RankTrackerStringKey("chart.visibility.selectedEngine"));
    private final LocalizedCheckBox totalVisibilityCheckBox = new LocalizedCheckBox(new RankTrackerStringKey("chart.visibility.total"));

    public ChartVisibilityPanelView() {
        // FlowLayout.LEFT places the boxes from the left in the order they are added, wrapping if
        // the panel is too narrow.
        super(new FlowLayout(FlowLayout.LEFT));
        add(keywordVisibilityCheckBox);
        add(totalSelectedEngineVisibilityCheckBox);
        add(totalVisibilityCheckBox);
    }

    /**
     * Each colour setter changes only that box's label colour; its tick state is untouched.
     */
    public void setKeywordLabelColor(Color color) {
        keywordVisibilityCheckBox.setForeground(color);
    }

    public void setSelectedEngineVisibilityLabelColor(Color color) {
        totalSelectedEngineVisibilityCheckBox.setForeground(color);
    }

    public void setTotalVisibilityLabelColor(Color color) {
        totalVisibilityCheckBox.setForeground(color);
    }

    /**
     * Returned as plain JCheckBox, so callers depend on the Swing type only.
     */
    public JCheckBox getKeywordVisibilityCheckBox() {
        return keywordVisibilityCheckBox;
    }

    public JCheckBox getTotalSelectedEngineVisibilityCheckBox() {
        return totalSelectedEngineVisibilityCheckBox;
    }

    public JCheckBox getTotalVisibilityCheckBox() {
        return totalVisibilityCheckBox;
    }
}
