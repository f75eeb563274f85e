/*
 * Supplies the column-table settings panel shown in the keyword metrics dialog. It builds a plain
 * TableWidgetSettingsPanelView around a column manager bound to this controller, names KEYWORD as
 * the main column and offers every KeywordMetricsWidgetSettings.Column constant as available.
 */
package com.calnobex.ranktracker.report.controllers.settings;

import com.calnobex.commons.application.modules.widget.controllers.settings.TableWidgetSettingsPanelController;
import com.calnobex.commons.application.modules.widget.controllers.settings.TableWidgetSettingsPanelController.WidgetColumnManagerImpl;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;
import com.calnobex.commons.application.modules.widget.views.settings.TableWidgetSettingsPanelView;
import com.calnobex.ranktracker.report.data.KeywordMetricsWidgetSettings;

/**
 * Keyword metrics widget settings panel controller
 * 
 * @see KeywordMetricsWidgetDialogController
 */
public class KeywordMetricsWidgetPanelController extends TableWidgetSettingsPanelController {

	protected TableWidgetSettingsPanelView createTableWidgetSettingsPanelView() {
		return new TableWidgetSettingsPanelView(new WidgetColumnManagerImpl(this));
	}

	/**
	 * Left empty: no settings outside the column table are loaded here or written back in
	 * collectAdditionalData.
	 */
	protected void refreshAdditionalData() {
	}

	protected void collectAdditionalData() {
	}

	protected WidgetColumn getMainColumn()
	{
		return KeywordMetricsWidgetSettings.Column.KEYWORD;
	}

	protected WidgetColumn[] getAvailableColumns()
	{
		return KeywordMetricsWidgetSettings.Column.values();
	}
}
