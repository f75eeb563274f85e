/*
 * Configures the table settings panel for the keyword-group metrics widget. It supplies a custom
 * panel view bound to a column manager for this controller, names KEYWORD as the main column and
 * offers every Column constant as a choice. The extra refresh and collect hooks are empty, so only
 * the inherited table handling moves data.
 */
package com.calnobex.ranktracker.report.controllers.settings;

import com.calnobex.commons.application.modules.widget.controllers.settings.TableWidgetSettingsPanelController;
import com.calnobex.commons.application.modules.widget.controllers.settings.TableWidgetSettingsPanelController.WidgetColumnManagerImpl;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;
import com.calnobex.commons.application.modules.widget.views.settings.TableWidgetSettingsPanelView;
import com.calnobex.ranktracker.report.data.KeywordMetricsByKeywordGroupWidgetSettings;
import com.calnobex.ranktracker.report.view.KeywordMetricsByKeywordGroupPanelView;

public class KeywordMetricsByKeywordGroupWidgetPanelController extends TableWidgetSettingsPanelController {
	@Override
	protected TableWidgetSettingsPanelView createTableWidgetSettingsPanelView() {
		// A custom view class is used here, where the landing page variant uses the plain
		// TableWidgetSettingsPanelView.
		return new KeywordMetricsByKeywordGroupPanelView(new WidgetColumnManagerImpl(this));
	}

	@Override
	protected void refreshAdditionalData() {
	}

	@Override
	protected WidgetColumn getMainColumn() {
		return KeywordMetricsByKeywordGroupWidgetSettings.Column.KEYWORD;
	}

	@Override
	protected WidgetColumn[] getAvailableColumns() {
		return KeywordMetricsByKeywordGroupWidgetSettings.Column.values();
	}

	@Override
	protected void collectAdditionalData() {
	}
}
