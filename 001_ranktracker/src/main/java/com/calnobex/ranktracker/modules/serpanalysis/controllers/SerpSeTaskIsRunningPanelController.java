/*
 * Displays one fixed localized message, centred because a GridBagLayout with a single component
 * under default constraints puts it in the middle. initController has nothing to set up.
 */
package com.calnobex.ranktracker.modules.serpanalysis.controllers;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.GridBagLayout;

/**
 * Shown while the rankings of the keyword are being checked in the engine.
 */
public class SerpSeTaskIsRunningPanelController extends PanelController {

	@Override
	protected LocalizedPanel createView() {
		LocalizedPanel view = new LocalizedPanel(new GridBagLayout());
		view.add(new LocalizedLabel(new RankTrackerStringKey("panel.serpAnalysis.taskIsRunning.label")));
		return view;
	}

	@Override
	protected void initController() {
	}
}
