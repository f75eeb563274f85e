package com.calnobex.commons.application.controllers;

import com.calnobex.commons.model.ranking.ScopeType;

/** Stand-in for the maker's framework: the window choosing a scope type. */
public abstract class AbstractChooseScopeTypeDialogController<P extends AbstractChooseScopeTypePanelController> extends AbstractChooseSettingsDialogController<ScopeType, P> {
	protected AbstractChooseScopeTypeDialogController() {
		super("chooseScopeTypeDialog");
	}
}
