package com.calnobex.commons.application.controllers;

import com.calnobex.commons.model.ranking.DeviceType;

/** Stand-in for the maker's framework: the window choosing a device type. */
public abstract class AbstractChooseDeviceTypeDialogController<P extends AbstractChooseDeviceTypePanelController> extends AbstractChooseSettingsDialogController<DeviceType, P> {
	protected AbstractChooseDeviceTypeDialogController() {
		super("chooseDeviceTypeDialog");
	}
}
