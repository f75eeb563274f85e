/*
 * Extends the column-table settings panel for the keyword ranks by keyword widget with one extra
 * control, a show-competitors checkbox on KeywordRanksByKeywordWidgetPanelView. The base panel
 * handles the columns, with SEARCH_ENGINE as the main column and every Column constant offered.
 * refreshAdditionalData and collectAdditionalData move the checkbox state between the view and the
 * settings fetched from the WidgetSettingsProvider.
 */
package com.calnobex.ranktracker.report.controllers.settings;

import com.calnobex.commons.application.modules.widget.controllers.settings.TableWidgetSettingsPanelController;
import com.calnobex.commons.application.modules.widget.controllers.settings.TableWidgetSettingsPanelController.WidgetColumnManagerImpl;
import com.calnobex.commons.application.modules.widget.provider.WidgetSettingsProvider;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;
import com.calnobex.commons.application.modules.widget.views.settings.TableWidgetSettingsPanelView;
import com.calnobex.ranktracker.report.data.KeywordRanksByKeywordWidgetSettings;
import com.calnobex.ranktracker.report.view.KeywordRanksByKeywordWidgetPanelView;

/**
 * Keyword ranks by keyword widget settings panel controller
 *
 * @see KeywordRanksByKeywordWidgetDialogController
 */
public class KeywordRanksByKeywordWidgetPanelController extends TableWidgetSettingsPanelController {

	/**
	 * Assigned only in createTableWidgetSettingsPanelView; the refresh and collect hooks
	 * dereference it, so they depend on the view having been created first.
	 */
	private KeywordRanksByKeywordWidgetPanelView view;

	@Override
	protected TableWidgetSettingsPanelView createTableWidgetSettingsPanelView() {
		view = new KeywordRanksByKeywordWidgetPanelView(new WidgetColumnManagerImpl(this));
		return view;
	}

	@Override
	protected void refreshAdditionalData() {
		KeywordRanksByKeywordWidgetSettings settings = getSettings();

		boolean showCompetitors = settings.isShowCompetitors();

		view.getCompetitorCheckBox().setSelected(showCompetitors);
	}

	@Override
	protected void collectAdditionalData() {
		KeywordRanksByKeywordWidgetSettings settings = getSettings();
		settings.setShowCompetitors(view.getCompetitorCheckBox().isSelected());
	}

	@Override
	protected WidgetColumn getMainColumn()
	{
		return KeywordRanksByKeywordWidgetSettings.Column.SEARCH_ENGINE;
	}

	@Override
	protected WidgetColumn[] getAvailableColumns()
	{
		return KeywordRanksByKeywordWidgetSettings.Column.values();
	}

	/**
	 * Fetches the settings anew on each call instead of caching them; the cast fails with
	 * ClassCastException if the provider holds another settings type.
	 */
	private KeywordRanksByKeywordWidgetSettings getSettings()
	{
		WidgetSettingsProvider provider = getProvider(WidgetSettingsProvider.class);
		return (KeywordRanksByKeywordWidgetSettings) provider.getWidgetSettings();
	}
}
