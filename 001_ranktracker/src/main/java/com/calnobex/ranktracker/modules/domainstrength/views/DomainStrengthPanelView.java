/*
 * Adds a right-aligned toolbar with a competitors toggle to the north of the common domain
 * strength panel, and exposes the toggle so a controller can react to it.
 */
package com.calnobex.ranktracker.modules.domainstrength.views;

import com.calnobex.commons.application.modules.factors.views.CommonDomainStrengthPanelView;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

import javax.swing.JPanel;
import javax.swing.JToggleButton;

/**
 * Domain strength panel with a toggle above the factors that opens the competitors choice.
 */
public class DomainStrengthPanelView extends CommonDomainStrengthPanelView {

    private final JToggleButton showCompetitors = new JToggleButton(new RankTrackerStringKey("panel.domainStrength.showCompetitors").getString());

    public DomainStrengthPanelView() {
        JPanel toolbar = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        toolbar.add(showCompetitors);
        add(toolbar, BorderLayout.NORTH);
    }

    /**
     * The view only creates the toggle; whatever it opens is handled by the code listening on it.
     */
    public JToggleButton getShowCompetitors() {
        return showCompetitors;
    }
}
