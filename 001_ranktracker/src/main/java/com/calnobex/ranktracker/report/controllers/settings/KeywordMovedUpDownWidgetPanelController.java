/*
 * Binds the keywords moved up/down widget's settings to a small form built from
 * VisibilityBySearchEngineWidgetPanelView. refreshData copies the title and the show-competitors
 * flag from the settings into the form, and collectData writes both back. The settings object is
 * looked up from the WidgetSettingsProvider on every call. The view field must already be set by
 * createView before either method runs.
 */
package com.calnobex.ranktracker.report.controllers.settings;

import com.calnobex.commons.application.modules.widget.provider.WidgetSettingsProvider;
import com.calnobex.commons.gui.locale.LocalizedPanel;
import com.calnobex.commons.mvc.controllers.PanelController;
import com.calnobex.ranktracker.report.data.KeywordsMovedUpDownWidgetSettings;
import com.calnobex.ranktracker.report.view.VisibilityBySearchEngineWidgetPanelView;

public class KeywordMovedUpDownWidgetPanelController extends PanelController {

	private VisibilityBySearchEngineWidgetPanelView view;

	@Override
	protected void initController() {
		// nop
	}

	@Override
	protected LocalizedPanel createView() {
		view = new VisibilityBySearchEngineWidgetPanelView();
		return view;
	}

	@Override
	protected void refreshData() {
		KeywordsMovedUpDownWidgetSettings settings = getSettings();

		view.setTitle(settings.getTitle());
		view.getCompetitorCheckBox().setSelected(settings.isShowCompetitors());
	}

	@Override
	protected void collectData() {
		boolean showCompetitors = view.getCompetitorCheckBox().isSelected();

		KeywordsMovedUpDownWidgetSettings settings = getSettings();

		settings.setShowCompetitors(showCompetitors);
		settings.setTitle(view.getTitle());
	}

	/**
	 * The cast throws ClassCastException if the provider holds settings of any other type.
	 */
	private KeywordsMovedUpDownWidgetSettings getSettings()
	{
		WidgetSettingsProvider provider = getProvider(WidgetSettingsProvider.class);
		return (KeywordsMovedUpDownWidgetSettings) provider.getWidgetSettings();
	}
}
