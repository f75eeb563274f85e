package com.calnobex.commons.application.controllers;

import com.calnobex.commons.model.ranking.RankType;

/** Stand-in for the maker's framework: the window choosing a rank type. */
public abstract class AbstractChooseRankTypeDialogController<P extends AbstractChooseRankTypePanelController> extends AbstractChooseSettingsDialogController<RankType, P> {
	protected AbstractChooseRankTypeDialogController() {
		super("chooseRankTypeDialog");
	}
}
