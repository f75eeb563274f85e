/*
 * Dialog controller for choosing an Integer Yandex region id. Its content comes from the
 * ChooseYandexRegionPanelController class returned by getPanelControllerClass.
 */
package com.calnobex.ranktracker.modules.keywordresearch.autocompletetools.controller;

import com.calnobex.commons.application.controllers.AbstractChooseSettingsDialogController;
import com.calnobex.commons.gui.locale.LocalizedDialog;
import com.calnobex.commons.gui.util.ScalingUtil;

public class ChooseYandexRegionDialogController  extends AbstractChooseSettingsDialogController<Integer, ChooseYandexRegionPanelController> {
    public ChooseYandexRegionDialogController() {
        super("chooseRegionDialog");
    }

    @Override
    protected Class<ChooseYandexRegionPanelController> getPanelControllerClass() {
        return ChooseYandexRegionPanelController.class;
    }

    @Override
    protected void viewCreated(LocalizedDialog view) {
        // Once the view exists, sizes it to 370 by 270, scaled through ScalingUtil.dimension_SC.
        view.setSize(ScalingUtil.dimension_SC(370, 270));
    }
}
