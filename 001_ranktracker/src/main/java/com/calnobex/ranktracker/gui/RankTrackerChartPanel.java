/*
 * Ranged chart panel in which each instance builds its own RankTrackerChart and passes both action
 * listeners unchanged to the parent constructor.
 */
package com.calnobex.ranktracker.gui;

import com.calnobex.commons.gui.chart.views.RangedChartPanel;
import com.calnobex.commons.gui.errorproof.ErrorProofActionListener;

public class RankTrackerChartPanel extends RangedChartPanel {
    public RankTrackerChartPanel(ErrorProofActionListener errorProofActionListener, ErrorProofActionListener errorProofActionListener2) {
        super(new RankTrackerChart(), errorProofActionListener, errorProofActionListener2);
    }
}
