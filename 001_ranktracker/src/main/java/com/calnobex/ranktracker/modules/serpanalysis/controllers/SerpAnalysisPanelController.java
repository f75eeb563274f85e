/*
 * Builds the SERP history panel: a header with the engine chooser on the west and a view toggle on
 * the east, with a card of the chosen view filling the centre. Each toggle button records in the
 * parent card controller whether deep analysis is active, then switches the view card.
 * initController restores the view the parent remembers, so this controller must sit under a
 * SerpAnalysisCardController. A keyword data refresh only invalidates the view card, which reloads
 * the current view.
 */
package com.calnobex.ranktracker.modules.serpanalysis.controllers;

import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.ranktracker.controllers.KeywordDataController;
import com.calnobex.ranktracker.controllers.SearchEngineTypePanelController;
import com.calnobex.ranktracker.modules.visibility.view.VisibilityPanelView;
import com.calnobex.ranktracker.util.RankTrackerStringKey;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;

import javax.swing.JPanel;

/**
 * SERP history of the selected keyword: a view switch and the engine chooser above the card of
 * the chosen view.
 */
public class SerpAnalysisPanelController extends KeywordDataController {
	/**
	 * The header is created with the controller, so createView can place it and initController can
	 * later fill it with the chooser and the toggle.
	 */
	private final JPanel header = new JPanel(new BorderLayout());
	private SearchEngineTypePanelController searchEngineTypePanelController;
	private SerpAnalysisViewCardController viewCardController;

	@Override
	protected LocalizedPanel createView() {
		LocalizedPanel view = new LocalizedPanel(new BorderLayout());
		view.add(header, BorderLayout.NORTH);
		return view;
	}

	@Override
	protected void initController() {
		// This cast fails with a ClassCastException unless the parent is a
		// SerpAnalysisCardController; both the listeners and the initial view below depend on it.
		SerpAnalysisCardController cardController = (SerpAnalysisCardController) getParent();
		searchEngineTypePanelController = addChildContainerHandler(SearchEngineTypePanelController.class, c -> header.add(c, BorderLayout.WEST));
		VisibilityPanelView.SwitchViewToggleButton switchView = new VisibilityPanelView.SwitchViewToggleButton();
		header.add(switchView, BorderLayout.EAST);
		viewCardController = addChildContainerHandler(SerpAnalysisViewCardController.class, c -> getView().add(c, BorderLayout.CENTER));
		// There is one toggle button per View constant, named by the constant's name and added in
		// values() order. The listener acts only on SELECTED, so the deselect event of the button
		// being left does nothing.
		for (SerpAnalysisViewCardController.View view : SerpAnalysisViewCardController.View.values()) {
			switchView.addButton(new RankTrackerStringKey(view.getStringKey()), view.name()).addItemListener(e -> {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					cardController.setActiveDeepAnalysisTab(view == SerpAnalysisViewCardController.View.DEEP_ANALYSIS);
					viewCardController.setView(view);
				}
			});
		}
		// The start view comes from the parent's flag: deep analysis if that tab was active,
		// otherwise the fluctuation graph. Selecting by ordinal works because the loop above added
		// the buttons in the same order as values().
		SerpAnalysisViewCardController.View view = cardController.isActiveDeepAnalysisTab() ? SerpAnalysisViewCardController.View.DEEP_ANALYSIS
				: SerpAnalysisViewCardController.View.FLUCTUATION_GRAPH;
		switchView.setSelected(view.ordinal());
		viewCardController.setView(view);
	}

	@Override
	public SearchEngineTypePanelController getSearchEngineTypePanelController() {
		return searchEngineTypePanelController;
	}

	@Override
	protected void refreshDependController() {
		// Invalidating the card makes whichever view is shown reload for the new keyword or
		// engine.
		viewCardController.invalidateData();
	}
}
