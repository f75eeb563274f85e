package com.calnobex.ranktracker.controllers;

import com.calnobex.commons.application.modules.io.searchengine.data.providers.SearchEngineTypeInfoProvider;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.commons.searchengine.api.SearchEngineType;
import com.calnobex.ranktracker.views.SearchEngineTypePanelView;

/**
 * A panel of the selected keyword's data with its own search engine chooser; the engine chosen
 * there is the one its parts show.
 */
public abstract class KeywordDataController extends PanelController implements SearchEngineTypeInfoProvider {
	private boolean listening;

	public abstract SearchEngineTypePanelController getSearchEngineTypePanelController();

	@Override
	protected void initController() {
	}

	/** Refreshes the parts that show the chosen engine's data. */
	protected void refreshDependController() {
		invalidateCharts();
	}

	protected void invalidateCharts() {
	}

	@Override
	protected void refreshData() {
		if (!listening) {
			listening = true;
			getSearchEngineTypePanelController().getSearchEngineTypeComboBox().addActionListener(e -> refreshDependController());
		}
	}

	@Override
	public SearchEngineType getSearchEngineType() {
		Object item = getSearchEngineTypePanelController().getSearchEngineTypeComboBox().getSelectedItem();
		return item == null ? null : ((SearchEngineTypePanelView.TypeDescription) item).getSearchEngineType();
	}
}
