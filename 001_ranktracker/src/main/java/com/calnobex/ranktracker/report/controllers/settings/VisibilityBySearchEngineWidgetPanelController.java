/*
 * Binds the visibility-by-search-engine settings panel to its widget settings. refreshData copies
 * the stored title and show-competitors flag into the view, and collectData writes the edited
 * values back. Both methods use the view field, which only createView assigns, so the framework
 * must create the view before either runs.
 */
package com.calnobex.ranktracker.report.controllers.settings;

import com.calnobex.commons.application.modules.widget.provider.WidgetSettingsProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.report.data.VisibilityBySearchEngineWidgetSettings;
import com.calnobex.ranktracker.report.view.VisibilityBySearchEngineWidgetPanelView;

public class VisibilityBySearchEngineWidgetPanelController extends PanelController {
	private VisibilityBySearchEngineWidgetPanelView view;

	protected void initController() {
	}

	protected LocalizedPanel createView() {
		view = new VisibilityBySearchEngineWidgetPanelView();
		return view;
	}

	protected void refreshData() {
		VisibilityBySearchEngineWidgetSettings settings = getSettings();

		view.setTitle(settings.getTitle());
		view.getCompetitorCheckBox().setSelected(settings.isShowCompetitors());
	}

	protected void collectData() {
		boolean showCompetitor = view.getCompetitorCheckBox().isSelected();

		VisibilityBySearchEngineWidgetSettings settings = getSettings();

		settings.setShowCompetitors(showCompetitor);
		settings.setTitle(view.getTitle());
	}

	/**
	 * The generic cast is unchecked, so if the provider holds a different settings type, a
	 * ClassCastException is thrown where the result is assigned, not here.
	 */
	private VisibilityBySearchEngineWidgetSettings getSettings() {
		return ((WidgetSettingsProvider<VisibilityBySearchEngineWidgetSettings>) getProvider(WidgetSettingsProvider.class)).getWidgetSettings();
	}
}
