/*
 * Borderless dialog that hosts CompareResultsSettingsPanelController at a screen point chosen by
 * the caller. show stores the point and then calls showMe. setWindowPosition reads the stored
 * point, so the dialog must be opened through show(Point).
 */
package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.mvc.controllers.undecorated.UndecoratedDialogController;
import com.calnobex.commons.mvc.views.DialogView;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.WindowEvent;

public class CompareResultsSettingsDialogController extends UndecoratedDialogController {

    private Point point;

    public CompareResultsSettingsDialogController() {
        super("CompareResultsSettingsDialog", false, false);
    }

    @Override
    protected void initController() {
        setContentPane(CompareResultsSettingsPanelController.class);
    }

    @Override
    protected void setWindowPosition(DialogView dialogView) {
        // Keeps the dialog's current width and height and moves its top-left corner to the stored
        // point.
        Rectangle startBounds = new Rectangle(point, new Dimension(dialogView.getWidth(), dialogView.getHeight()));
        dialogView.setBounds(startBounds);
    }

    public void show(Point point) {
        this.point = point;
        showMe();
    }

    @Override
    protected void refreshData() {

    }

    @Override
    protected void windowClosing(WindowEvent e) {

    }
}
