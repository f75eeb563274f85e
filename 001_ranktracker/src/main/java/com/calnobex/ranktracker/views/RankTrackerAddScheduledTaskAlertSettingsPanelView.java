/*
 * Builds the Rank Tracker alert-settings panel for a scheduled task by adding six
 * checkbox-and-value predicate panels to the layout inherited from the generic alert-settings
 * view. There are two groups, position/top and visibility, and each group has a bold heading. Each
 * panel is created, stored in a final field and added to the superclass's cachedPanels list. Only
 * after that is it placed on the grid, and it can then be read back through the getters. The
 * inherited email label, no-active-alerts label and email chips are placed in the last rows.
 */
package com.calnobex.ranktracker.views;

import com.calnobex.commons.application.modules.scheduler.views.AddScheduledTaskAlertSettingsPanelView;
import com.calnobex.commons.application.modules.workspace.PredicatePanel;
import com.calnobex.commons.gui.factory.ComponentFactory;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

public class RankTrackerAddScheduledTaskAlertSettingsPanelView extends AddScheduledTaskAlertSettingsPanelView {

    private final PredicatePanel gainPositionPanel;
    private final PredicatePanel losePositionPanel;
    private final PredicatePanel gainTopPanel;
    private final PredicatePanel loseTopPanel;
    private final PredicatePanel gainVisibilityPanel;
    private final PredicatePanel loseVisibilityPanel;

    public RankTrackerAddScheduledTaskAlertSettingsPanelView() {
        // The two columns are a label column and a growing column. Of the 19 rows, odd rows hold
        // content and even rows are gaps. The 6dlu gaps at rows 10 and 16 set the visibility group
        // and the email section apart from the rows above them.
        super(
                "pref,fill:pref:grow",
                "pref, 4dlu, pref, 4dlu, pref, 4dlu, pref, 4dlu, pref, 6dlu, pref, 4dlu, pref, 4dlu, pref, 6dlu, pref, 4dlu, pref"
        );

        builder.add(ComponentFactory.boldLabel(new RankTrackerStringKey("dialog.addScheduledTask.setAlertSettings.position.label.name")), cc.xy(1, 1));
        // Position and top panels each take a value that defaults to 1 and is limited to 0–1000.
        cachedPanels.add(gainPositionPanel = new PredicatePanel.Builder()
                .addCheckBox("positionGainCb")
                .addCheckBoxLabel(new RankTrackerStringKey("dialog.addScheduledTask.setAlertSettings.position.gain"))
                .addValueTextField("1", 0, 1000)
                .build());
        cachedPanels.add(losePositionPanel = new PredicatePanel.Builder()
                .addCheckBox("positionLoseCb")
                .addCheckBoxLabel(new RankTrackerStringKey("dialog.addScheduledTask.setAlertSettings.position.lose"))
                .addValueTextField("1", 0, 1000)
                .build());
        cachedPanels.add(gainTopPanel = new PredicatePanel.Builder()
                .addCheckBox("topGainCb")
                .addCheckBoxLabel(new RankTrackerStringKey("dialog.addScheduledTask.setAlertSettings.top.gain"))
                .addValueTextField("1", 0, 1000)
                .build());
        cachedPanels.add(loseTopPanel = new PredicatePanel.Builder()
                .addCheckBox("topLoseCb")
                .addCheckBoxLabel(new RankTrackerStringKey("dialog.addScheduledTask.setAlertSettings.top.lose"))
                .addValueTextField("1", 0, 1000)
                .build());
        // Visibility panels are limited to 0–100 and carry a units label after the value, unlike
        // the four position and top panels.
        cachedPanels.add(gainVisibilityPanel = new PredicatePanel.Builder()
                .addCheckBox("visibilityGainCb")
                .addCheckBoxLabel(new RankTrackerStringKey("dialog.addScheduledTask.setAlertSettings.visibility.gain"))
                .addValueTextField("1", 0, 100)
                .addUnitsLabel(new RankTrackerStringKey("dialog.addScheduledTask.setAlertSettings.visibility.label.units"))
                .build());
        cachedPanels.add(loseVisibilityPanel = new PredicatePanel.Builder()
                .addCheckBox("loseGainCb")
                .addCheckBoxLabel(new RankTrackerStringKey("dialog.addScheduledTask.setAlertSettings.visibility.lose"))
                .addValueTextField("1", 0, 100)
                .addUnitsLabel(new RankTrackerStringKey("dialog.addScheduledTask.setAlertSettings.visibility.label.units"))
                .build());
        // Each panel spans both columns via xyw(…, 2). The row numbers 3, 5, 7 and 9 must match
        // the odd "pref" rows of the row spec, so adding a panel means adding a row and a gap
        // there.
        builder.add(gainPositionPanel, cc.xyw(1, 3, 2));
        builder.add(losePositionPanel, cc.xyw(1, 5, 2));
        builder.add(gainTopPanel, cc.xyw(1, 7, 2));
        builder.add(loseTopPanel, cc.xyw(1, 9, 2));
        builder.add(ComponentFactory.boldLabel(new RankTrackerStringKey("dialog.addScheduledTask.setAlertSettings.visibility.label.name")), cc.xyw(1, 11, 2));
        builder.add(gainVisibilityPanel, cc.xyw(1, 13, 2));
        builder.add(loseVisibilityPanel, cc.xyw(1, 15, 2));

        builder.add(emailLabel, cc.xyw(1, 17, 2));

        // Both components are put in the same cell at row 19, so they overlap in one spot rather
        // than being stacked.
        builder.add(noActiveAlertsLabel, cc.xyw(1, 19, 2));
        builder.add(emailChips, cc.xyw(1, 19, 2));
    }

    /**
     * The getters return the same panel instances that were placed in the layout and added to
     * cachedPanels.
     */
    public PredicatePanel getGainPositionPanel() {
        return gainPositionPanel;
    }

    public PredicatePanel getLosePositionPanel() {
        return losePositionPanel;
    }

    public PredicatePanel getGainTopPanel() {
        return gainTopPanel;
    }

    public PredicatePanel getLoseTopPanel() {
        return loseTopPanel;
    }

    public PredicatePanel getGainVisibilityPanel() {
        return gainVisibilityPanel;
    }

    public PredicatePanel getLoseVisibilityPanel() {
        return loseVisibilityPanel;
    }
}
