package com.calnobex.commons.application.controllers;

import com.calnobex.commons.gui.renderer.ChooseSettingsTableCellRenderer;
import com.calnobex.commons.model.ranking.RankType;

import java.util.Comparator;

/** Stand-in for the maker's framework: the rank types of the choose window, in declaration order. */
public abstract class AbstractChooseRankTypePanelController extends NonFilteredChooseSettingsPanelController<RankType> {
	protected AbstractChooseRankTypePanelController(ChooseSettingsTableCellRenderer<RankType> renderer) {
		super(renderer, RankType.class, Comparator.naturalOrder());
	}
}
