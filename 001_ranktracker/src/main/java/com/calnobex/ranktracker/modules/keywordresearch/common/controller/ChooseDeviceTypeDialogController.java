/*
 * Dialog controller for choosing a device type. It supplies only ChooseDeviceTypePanelController
 * as its panel class.
 */
package com.calnobex.ranktracker.modules.keywordresearch.common.controller;

import com.calnobex.commons.application.controllers.AbstractChooseDeviceTypeDialogController;

public class ChooseDeviceTypeDialogController extends AbstractChooseDeviceTypeDialogController<ChooseDeviceTypePanelController> {
    @Override
    protected Class<ChooseDeviceTypePanelController> getPanelControllerClass() {
        return ChooseDeviceTypePanelController.class;
    }
}
