/*
 * Wraps a ChartVisibilityPanelView so other controllers can reach its three visibility check
 * boxes, and on each data refresh tints the labels beside them from the current project's color.
 * The keyword label gets the project color itself, the selected-engine label a semi-light shade
 * and the total label a light shade, both derived by ChartColorUtil.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.application.data.providers.ProjectInfoProvider;
import com.calnobex.commons.gui.chart.data.ChartColorUtil;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.data.RankTrackerProject;
import com.calnobex.ranktracker.views.ChartVisibilityPanelView;

import javax.swing.JCheckBox;

public class ChartVisibilityPanelController extends PanelController {
    /**
     * Assigned in createView; the check box getters below dereference it, so they need the view to
     * exist first.
     */
    private ChartVisibilityPanelView view;

    @Override
    protected LocalizedPanel createView() {
        view = new ChartVisibilityPanelView();
        return view;
    }

    @Override
    protected void initController() {
    }

    @Override
    protected void refreshData() throws Exception {
        ProjectInfoProvider projectProvider = getProvider(ProjectInfoProvider.class);
        RankTrackerProject project = (RankTrackerProject) projectProvider.getProject();

        // With no project loaded the labels keep whatever colors they had.
        if(project != null) {
            view.setKeywordLabelColor(project.getProjectColor());
            view.setSelectedEngineVisibilityLabelColor(ChartColorUtil.getSemiLightColor(project.getProjectColor()));
            view.setTotalVisibilityLabelColor(ChartColorUtil.getLightColor(project.getProjectColor()));
        }
    }

    public JCheckBox getKeywordVisibilityCheckBox() {
        return view.getKeywordVisibilityCheckBox();
    }

    public JCheckBox getTotalSelectedEngineVisibilityCheckBox() {
        return view.getTotalSelectedEngineVisibilityCheckBox();
    }

    public JCheckBox getTotalVisibilityCheckBox() {
        return view.getTotalVisibilityCheckBox();
    }
}
