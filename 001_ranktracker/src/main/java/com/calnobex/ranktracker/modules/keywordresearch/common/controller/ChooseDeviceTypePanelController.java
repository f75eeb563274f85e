/*
 * Device type chooser panel that hands DeviceTypeTableCellRenderer to its base class and adds
 * nothing else.
 */
package com.calnobex.ranktracker.modules.keywordresearch.common.controller;

import com.calnobex.commons.application.controllers.AbstractChooseDeviceTypePanelController;
import com.calnobex.ranktracker.modules.keywordresearch.view.renderer.DeviceTypeTableCellRenderer;

public class ChooseDeviceTypePanelController extends AbstractChooseDeviceTypePanelController {
    public ChooseDeviceTypePanelController() {
        super(new DeviceTypeTableCellRenderer());
    }
}
