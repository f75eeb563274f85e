/*
 * Supplies the column-table settings panel for the keyword ranks by search engine dialog. It wraps
 * a plain TableWidgetSettingsPanelView around a column manager bound to this controller, marks
 * KEYWORD as the main column and offers every KeywordRanksBySEWidgetSettings.Column constant.
 */
package com.calnobex.ranktracker.report.controllers.settings;

import com.calnobex.commons.application.modules.widget.controllers.settings.TableWidgetSettingsPanelController;
import com.calnobex.commons.application.modules.widget.controllers.settings.TableWidgetSettingsPanelController.WidgetColumnManagerImpl;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;
import com.calnobex.commons.application.modules.widget.views.settings.TableWidgetSettingsPanelView;
import com.calnobex.ranktracker.report.data.KeywordRanksBySEWidgetSettings;

/**
 * Keyword ranks by search engine widget settings panel controller
 *
 * @see KeywordRanksBySearchEngineWidgetDialogController
 */
public class KeywordRanksBySearchEngineWidgetPanelController extends TableWidgetSettingsPanelController {

	protected TableWidgetSettingsPanelView createTableWidgetSettingsPanelView() {
		return new TableWidgetSettingsPanelView(new WidgetColumnManagerImpl(this));
	}

	/**
	 * Empty hooks: this panel reads and writes no settings beyond the column table.
	 */
	protected void refreshAdditionalData() {
	}

	protected void collectAdditionalData() {
	}

	protected WidgetColumn getMainColumn()
	{
		return KeywordRanksBySEWidgetSettings.Column.KEYWORD;
	}

	protected WidgetColumn[] getAvailableColumns()
	{
		return KeywordRanksBySEWidgetSettings.Column.values();
	}
}
