/*
 * Panel holding a single localized label, centred.
 */
package com.calnobex.ranktracker.modules.serpanalysis.controllers;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.GridBagLayout;

/**
 * Shown when SERP history is not recorded and the keyword has none.
 */
public class SerpAnalysisNoHistoryPanelController extends PanelController {

	@Override
	protected LocalizedPanel createView() {
		// A GridBagLayout with default constraints centres its only component both ways, so the
		// label stays in the middle whatever the panel's size.
		LocalizedPanel view = new LocalizedPanel(new GridBagLayout());
		view.add(new LocalizedLabel(new RankTrackerStringKey("panel.serpAnalysis.recordSerpHistoryOff.label")));
		return view;
	}
}
