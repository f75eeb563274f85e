/*
 * Lays out a competitor research card as a padded, transparent top panel, with the toolbar above
 * the suggester, and a workspace row below it that takes the remaining height. Each add method
 * puts its container into a fixed cell, so the three can be added in any order.
 */
package com.calnobex.ranktracker.modules.competitorresearch.view;

import com.calnobex.commons.gui.factory.BorderFactory_SC;
import com.calnobex.commons.gui.locale.LocalizedForm;

import java.awt.Color;
import java.awt.Container;

import org.jetbrains.annotations.NotNull;

/**
 * Three rows: toolbar, suggester and a growing workspace.
 */
public class CompetitorResearchMainPanelView extends LocalizedForm {

    private final LocalizedForm topPanel;

    public CompetitorResearchMainPanelView() {
        super("f:d:g", "p, f:d:g", false);
        setBackground(Color.WHITE);
        // Two preferred-height rows: the toolbar in the first, the suggester in the second.
        topPanel = new LocalizedForm("f:d:g", "p, p", false);
        // Left transparent so the white background set above shows through.
        topPanel.setOpaque(false);
        topPanel.setBorder(BorderFactory_SC.emptyBorder_SC(15));
        add(topPanel, cc.xy(1, 1));
    }

    public void addToolbarView(@NotNull Container containerView) {
        topPanel.add(containerView, cc.xy(1, 1));
    }

    public void addSuggesterView(@NotNull Container containerView) {
        topPanel.add(containerView, cc.xy(1, 2));
    }

    public void addWorkspaceView(@NotNull Container containerView) {
        // The workspace sits in the outer form's growing second row, outside the padded top panel.
        add(containerView, cc.xy(1, 2));
    }
}
