/*
 * Operation panel for the scan. It places a two-by-two grid of captions and value labels above the
 * base view's content. The value labels start empty and are filled by whoever fetches them through
 * the getters.
 */
package com.calnobex.ranktracker.modules.competitors.view.suggest;

import com.calnobex.commons.application.modules.concurrent.views.CompositeOperationPanelView;
import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.JLabel;

/**
 * Progress of the competitor suggestion: keywords checked and keywords remaining.
 */
public class SuggestCompetitorsOperationPanelView extends CompositeOperationPanelView {
    private final JLabel checkedKeywordsLabel = new JLabel();
    private final JLabel remainingKeywordsLabel = new JLabel();

    public SuggestCompetitorsOperationPanelView(Controller controller) {
        super(controller);
        // Two rows by two columns, with gaps of 10 horizontally and 5 vertically. The add order
        // puts each caption on the left and its value on the right.
        LocalizedPanel panel = new LocalizedPanel(new GridLayout(2, 2, 10, 5));
        panel.add(new LocalizedLabel(new RankTrackerStringKey("panel.suggestCompetitors.operation.checked")));
        panel.add(checkedKeywordsLabel);
        panel.add(new LocalizedLabel(new RankTrackerStringKey("panel.suggestCompetitors.operation.remaining")));
        panel.add(remainingKeywordsLabel);
        add(panel, BorderLayout.NORTH);
    }

    public JLabel getCheckedKeywordsLabel() {
        return checkedKeywordsLabel;
    }

    public JLabel getRemainingKeywordsLabel() {
        return remainingKeywordsLabel;
    }
}
