/*
 * Extends the keyword difficulty panel view with a switch that hides or shows whatever component
 * sits in the center of its layout.
 */
package com.calnobex.ranktracker.modules.keyworddifficulty.view;

import com.calnobex.commons.mvc.controllers.Controller;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.util.AddCompetitorCellButtonActionListener;
import com.calnobex.ranktracker.util.KeywordDifficultyRendererInfoProvider;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.function.Supplier;

/**
 * Keyword difficulty view of the rank tracking details; the pages table is shown only while there
 * is data for it.
 */
public class KeywordDifficultyRankTrackingPanelView extends KeywordDifficultyPanelView {

    public KeywordDifficultyRankTrackingPanelView(Controller controller,
                                                  AddCompetitorCellButtonActionListener addCompetitorCellButtonActionListener,
                                                  KeywordDifficultyRendererInfoProvider keywordDifficultyRendererInfoProvider,
                                                  Supplier<SearchEngineType> typeSupplier) {
        super(controller, addCompetitorCellButtonActionListener, keywordDifficultyRendererInfoProvider, typeSupplier);
    }

    /**
     * Expects the panel's layout to be a BorderLayout, otherwise the cast throws, and does nothing
     * when the center is empty. Only visibility changes, so the component keeps its place and
     * state and can be shown again.
     */
    public void showChart(boolean show) {
        Component center = ((BorderLayout) getLayout()).getLayoutComponent(BorderLayout.CENTER);
        if (center != null) {
            center.setVisible(show);
        }
    }
}
