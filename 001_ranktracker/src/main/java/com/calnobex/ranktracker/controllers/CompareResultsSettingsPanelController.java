package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.application.data.difference.CompareType;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.mvc.controllers.undecorated.UndecoratedDialogController;
import com.calnobex.ranktracker.data.providers.CompareAgainstInfoProvider;
import com.calnobex.ranktracker.data.util.CompareAgainst;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.GridLayout;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;

/** The check positions are compared against; picking one applies it and closes the popup. */
public class CompareResultsSettingsPanelController extends PanelController {
    private final ButtonGroup group = new ButtonGroup();

    @Override
    protected void initController() {
        LocalizedPanel view = getView();
        view.setLayout(new GridLayout(0, 1));
        for (CompareType type : CompareType.values()) {
            if (type == CompareType.CUSTOM_DATE)
                continue;
            JRadioButton button = new JRadioButton(new RankTrackerStringKey("compareAgainst." + type.name()).getString());
            button.setActionCommand(type.name());
            button.addActionListener(e -> {
                getNotNullProvider(CompareAgainstInfoProvider.class).setCompareAgainst(new CompareAgainst(type));
                getNotNullProvider(UndecoratedDialogController.class).finish();
            });
            group.add(button);
            view.add(button);
        }
    }

    @Override
    protected void refreshData() {
        CompareAgainst current = getNotNullProvider(CompareAgainstInfoProvider.class).getCompareAgainst();
        java.util.Collections.list(group.getElements()).forEach(b -> b.setSelected(current != null && b.getActionCommand().equals(current.getCompareType().name())));
    }
}
