/*
 * Builds the GoogleSearchConsoleScope panel from a ScopeTableCellRenderer, the enum class and an
 * ordinal comparator, all handed to the base class.
 */
package com.calnobex.ranktracker.modules.keywordresearch.searchconsole.controller;

import com.calnobex.commons.application.controllers.NonFilteredChooseSettingsPanelController;
import com.calnobex.commons.model.searchconsole.GoogleSearchConsoleScope;
import com.calnobex.ranktracker.modules.keywordresearch.searchconsole.view.renderer.ScopeTableCellRenderer;

public class ChooseScopePanelController extends NonFilteredChooseSettingsPanelController<GoogleSearchConsoleScope> {
	public ChooseScopePanelController() {
		super(new ScopeTableCellRenderer(), GoogleSearchConsoleScope.class, ChooseScopePanelController::compare);
	}

	private static int compare(GoogleSearchConsoleScope o1, GoogleSearchConsoleScope o2) {
		// Ordinals follow declaration order, so reordering the enum constants changes this
		// ordering.
		return Integer.compare(o1.ordinal(), o2.ordinal());
	}
}
