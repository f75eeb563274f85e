/*
 * Shows a competitor-choosing panel of type T inside an undecorated dialog. apply validates,
 * collects the data, closes the window and passes result 0 to the close consumer.
 */
package com.calnobex.ranktracker.modules.competitors.controller;

import com.calnobex.commons.mvc.controllers.undecorated.UndecoratedDialogController;
import com.calnobex.commons.validation.ValidationException;

import java.awt.event.WindowEvent;

public class CompetitorsChooseDialogController<T extends CompetitorsChoosePanelController> extends UndecoratedDialogController {
    private Class<T> panelController;


    protected CompetitorsChooseDialogController(Class<T> panelController) {
        super("competitorsSettingsDialog");
        this.panelController = panelController;
    }

    @Override
    protected void initController() throws Exception {
        setContentPane(panelController);
    }

    @Override
    protected void refreshData() throws Exception {

    }

    @Override
    protected void windowClosing(WindowEvent e) {

    }

    /**
     * These steps run in order, so the dialog closes and reports 0 only after validation and
     * collection both succeed. If a ValidationException is thrown, focus is requested from that
     * exception and the dialog stays open.
     */
    void apply() {
        try {
            _validate();
            collectAllData();
            close();
            closeConsumer.accept(0);
        }
        catch (ValidationException validationException) {
            requestFocus(validationException);
        }
    }
}
