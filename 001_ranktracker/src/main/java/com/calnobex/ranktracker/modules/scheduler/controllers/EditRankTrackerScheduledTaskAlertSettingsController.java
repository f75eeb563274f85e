/*
 * Edit-mode alert settings controller that builds the parent's view and adds a dialog border to
 * it. The cast requires panelView to be a RankTrackerAddScheduledTaskAlertSettingsPanelView.
 */
package com.calnobex.ranktracker.modules.scheduler.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.ranktracker.views.RankTrackerAddScheduledTaskAlertSettingsPanelView;
import com.jgoodies.forms.factories.Borders;

public class EditRankTrackerScheduledTaskAlertSettingsController extends RankTrackerScheduledTaskAlertSettingsController {
    @Override
    protected LocalizedPanel createView() {
        super.createView();
        ((RankTrackerAddScheduledTaskAlertSettingsPanelView) panelView).setBorder(Borders.DIALOG);
        return panelView;
    }
}
