package com.calnobex.commons.application.controllers;

import com.calnobex.commons.model.ranking.FeatureType;

/** Stand-in for the maker's framework: the window choosing a feature type. */
public abstract class AbstractChooseFeatureTypeDialogController<P extends AbstractChooseFeatureTypePanelController> extends AbstractChooseSettingsDialogController<FeatureType, P> {
	protected AbstractChooseFeatureTypeDialogController() {
		super("chooseFeatureTypeDialog");
	}
}
