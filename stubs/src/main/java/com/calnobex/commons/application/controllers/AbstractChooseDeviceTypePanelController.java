package com.calnobex.commons.application.controllers;

import com.calnobex.commons.gui.renderer.ChooseSettingsTableCellRenderer;
import com.calnobex.commons.model.ranking.DeviceType;

import java.util.Comparator;

/** Stand-in for the maker's framework: the device types of the choose window, in declaration order. */
public abstract class AbstractChooseDeviceTypePanelController extends NonFilteredChooseSettingsPanelController<DeviceType> {
	protected AbstractChooseDeviceTypePanelController(ChooseSettingsTableCellRenderer<DeviceType> renderer) {
		super(renderer, DeviceType.class, Comparator.naturalOrder());
	}
}
