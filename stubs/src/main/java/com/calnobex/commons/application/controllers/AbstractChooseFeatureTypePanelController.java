package com.calnobex.commons.application.controllers;

import com.calnobex.commons.gui.renderer.ChooseSettingsTableCellRenderer;
import com.calnobex.commons.model.ranking.FeatureType;

import java.util.Comparator;

/** Stand-in for the maker's framework: the feature types of the choose window, in declaration order. */
public abstract class AbstractChooseFeatureTypePanelController extends NonFilteredChooseSettingsPanelController<FeatureType> {
	protected AbstractChooseFeatureTypePanelController(ChooseSettingsTableCellRenderer<FeatureType> renderer) {
		super(renderer, FeatureType.class, Comparator.naturalOrder());
	}
}
