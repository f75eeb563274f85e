package com.calnobex.ranktracker.modules.serpanalysis.controllers;

import com.calnobex.commons.gui.locale.LocalizedLabel;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.GridBagLayout;

/**
 * Shown when there is no SERP history to analyse: no keyword is selected, or the keyword has no
 * recorded SERP for the engine yet.
 */
public class SerpAnalysisNoSearchEngineHistoryPanelController extends PanelController {

	private final LocalizedLabel messageLabel = new LocalizedLabel();

	@Override
	protected LocalizedPanel createView() {
		LocalizedPanel view = new LocalizedPanel(new GridBagLayout());
		view.add(messageLabel);
		return view;
	}

	@Override
	protected void initController() {
	}

	public void setHaveKeyword(boolean haveKeyword) {
		messageLabel.setKey(new RankTrackerStringKey(haveKeyword ? "panel.serpAnalysis.noHistory.label" : "panel.serpAnalysis.noKeyword.label"));
	}
}
