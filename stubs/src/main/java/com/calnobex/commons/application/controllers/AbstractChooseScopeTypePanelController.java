package com.calnobex.commons.application.controllers;

import com.calnobex.commons.gui.renderer.ChooseSettingsTableCellRenderer;
import com.calnobex.commons.model.ranking.ScopeType;

import java.util.Comparator;

/** Stand-in for the maker's framework: the scope types of the choose window, in declaration order. */
public abstract class AbstractChooseScopeTypePanelController extends NonFilteredChooseSettingsPanelController<ScopeType> {
	protected AbstractChooseScopeTypePanelController(ChooseSettingsTableCellRenderer<ScopeType> renderer) {
		super(renderer, ScopeType.class, Comparator.naturalOrder());
	}
}
