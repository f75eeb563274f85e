/*
 * Shows the visits graph legend as three tick boxes in a left-aligned row. One base colour from
 * setColor is spread over the three as shades, organic visits can be hidden, and the getters
 * expose the boxes so their state can be read and listened to from outside.
 */
package com.calnobex.ranktracker.views;

import com.calnobex.commons.gui.chart.data.ChartColorUtil;
import com.calnobex.commons.gui.locale.LocalizedCheckBox;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.Color;
import java.awt.FlowLayout;

/** The visits graph's legend: tick boxes for total, organic and keyword visits, coloured as their lines. */
public class ChartVisitsPanelView extends LocalizedPanel {
    private final LocalizedCheckBox totalVisitsCheckBox = new LocalizedCheckBox(new RankTrackerStringKey("chart.visits.total"));
    private final LocalizedCheckBox organicVisitsCheckBox = new LocalizedCheckBox(new RankTrackerStringKey("chart.visits.organic"));
    private final LocalizedCheckBox keywordVisitsCheckBox = new LocalizedCheckBox(new RankTrackerStringKey("chart.visits.keyword"));

    public ChartVisitsPanelView() {
        super(new FlowLayout(FlowLayout.LEFT));
        // Added as keyword, organic, total, the reverse of field order, and this is the order on
        // screen.
        add(keywordVisitsCheckBox);
        add(organicVisitsCheckBox);
        add(totalVisitsCheckBox);
    }

    /**
     * One base colour gives three shades: keyword in full, organic semi-light, total light, so the
     * legend matches lines drawn in those shades.
     */
    public void setColor(Color color) {
        keywordVisitsCheckBox.setForeground(color);
        organicVisitsCheckBox.setForeground(ChartColorUtil.getSemiLightColor(color));
        totalVisitsCheckBox.setForeground(ChartColorUtil.getLightColor(color));
    }

    /**
     * Hiding the organic box leaves the other two in place; FlowLayout skips invisible components,
     * so no gap remains.
     */
    public void setOrganicVisible(boolean visible) {
        organicVisitsCheckBox.setVisible(visible);
    }

    /**
     * Getters return the localized type, so callers can use its extra methods.
     */
    public LocalizedCheckBox getTotalVisitsCheckBox() {
        return totalVisitsCheckBox;
    }

    public LocalizedCheckBox getOrganicVisitsCheckBox() {
        return organicVisitsCheckBox;
    }

    public LocalizedCheckBox getKeywordVisitsCheckBox() {
        return keywordVisitsCheckBox;
    }
}
