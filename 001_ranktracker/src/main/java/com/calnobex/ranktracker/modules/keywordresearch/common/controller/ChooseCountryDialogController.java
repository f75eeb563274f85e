/*
 * Dialog controller for choosing a country by String code. Its panel class is
 * ChooseCountryPanelController.
 */
package com.calnobex.ranktracker.modules.keywordresearch.common.controller;

import com.calnobex.commons.application.controllers.AbstractChooseSettingsDialogController;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.util.ScalingUtil;

public class ChooseCountryDialogController extends AbstractChooseSettingsDialogController<String, ChooseCountryPanelController> {


    public ChooseCountryDialogController() {
        super("choseCountryDialog");
    }

    @Override
    protected Class<ChooseCountryPanelController> getPanelControllerClass() {
        return ChooseCountryPanelController.class;
    }

    @Override
    protected void viewCreated(LocalizedDialog view) {
        // Sizes the created view to 225 by 270 before scaling.
        view.setSize(ScalingUtil.dimension_SC(225, 270));
    }
}
