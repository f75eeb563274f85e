/*
 * Supplies the column-table settings panel for the competitors' keyword ranks dialog. It builds a
 * plain TableWidgetSettingsPanelView around a column manager bound to this controller, with
 * KEYWORD as the main column and every KeywordRanksCompetitorsWidgetSettings.Column constant
 * available.
 */
package com.calnobex.ranktracker.report.controllers.settings;

import com.calnobex.commons.application.modules.widget.controllers.settings.TableWidgetSettingsPanelController;
import com.calnobex.commons.application.modules.widget.controllers.settings.TableWidgetSettingsPanelController.WidgetColumnManagerImpl;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;
import com.calnobex.commons.application.modules.widget.views.settings.TableWidgetSettingsPanelView;
import com.calnobex.ranktracker.report.data.KeywordRanksCompetitorsWidgetSettings;

/**
 * Keyword ranks of competitors widget settings panel controller
 *
 * @see KeywordRanksCompetitorsWidgetDialogController
 */
public class KeywordRanksCompetitorsWidgetPanelController extends TableWidgetSettingsPanelController {

	protected TableWidgetSettingsPanelView createTableWidgetSettingsPanelView() {
		return new TableWidgetSettingsPanelView(new WidgetColumnManagerImpl(this));
	}

	/**
	 * Left empty, so no settings beyond the column table are loaded here or saved in
	 * collectAdditionalData.
	 */
	protected void refreshAdditionalData() {
	}

	protected void collectAdditionalData() {
	}

	/**
	 * KEYWORD is the main column, and getAvailableColumns below offers the full set of Column
	 * constants.
	 */
	protected WidgetColumn getMainColumn()
	{
		return KeywordRanksCompetitorsWidgetSettings.Column.KEYWORD;
	}

	protected WidgetColumn[] getAvailableColumns()
	{
		return KeywordRanksCompetitorsWidgetSettings.Column.values();
	}
}
