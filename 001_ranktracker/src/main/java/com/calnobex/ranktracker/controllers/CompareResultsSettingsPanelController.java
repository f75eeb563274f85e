/*
 * A popup with one radio button per CompareType plus a date spinner. Clicking a button builds the
 * matching CompareAgainst, which for CUSTOM_DATE carries the spinner's date. It passes that to the
 * CompareAgainstInfoProvider and finishes the enclosing undecorated dialog. refreshData reads the
 * current setting back, copies a custom date into the spinner and selects the matching button.
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.application.data.difference.CompareType;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.undecorated.UndecoratedDialogController;
import com.calnobex.ranktracker.data.providers.CompareAgainstInfoProvider;
import com.calnobex.ranktracker.data.util.CompareAgainst;
import com.calnobex.ranktracker.data.util.CompareAgainstCustomDate;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.GridLayout;
import java.util.Date;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/** The check positions are compared against; picking one applies it and closes the popup. */
public class CompareResultsSettingsPanelController extends PanelController {
    private final ButtonGroup group = new ButtonGroup();
    private final JSpinner dateSpinner = new JSpinner(new SpinnerDateModel());

    @Override
    protected void initController() {
        LocalizedPanel view = getView();
        view.setLayout(new GridLayout(0, 1));
        for (CompareType type : CompareType.values()) {
            JRadioButton button = new JRadioButton(new RankTrackerStringKey("compareAgainst." + type.name()).getString());
            // The enum name is stored as the action command, so refreshData can match each button
            // against the current compare type.
            button.setActionCommand(type.name());
            button.addActionListener(e -> {
                // The spinner is read at click time, so the date must be set before the
                // custom-date button is clicked.
                getNotNullProvider(CompareAgainstInfoProvider.class).setCompareAgainst(type == CompareType.CUSTOM_DATE
                        ? new CompareAgainstCustomDate((Date) dateSpinner.getValue()) : new CompareAgainst(type));
                getNotNullProvider(UndecoratedDialogController.class).finish();
            });
            group.add(button);
            view.add(button);
        }
        dateSpinner.setEditor(new JSpinner.DateEditor(dateSpinner, "yyyy-MM-dd"));
        view.add(dateSpinner);
    }

    @Override
    protected void refreshData() {
        CompareAgainst current = getNotNullProvider(CompareAgainstInfoProvider.class).getCompareAgainst();
        if (current instanceof CompareAgainstCustomDate)
            dateSpinner.setValue(((CompareAgainstCustomDate) current).getDate());
        // Each button is selected only if its name equals the current compare type. A null setting
        // leaves every button unselected.
        java.util.Collections.list(group.getElements()).forEach(b -> b.setSelected(current != null && b.getActionCommand().equals(current.getCompareType().name())));
    }
}
