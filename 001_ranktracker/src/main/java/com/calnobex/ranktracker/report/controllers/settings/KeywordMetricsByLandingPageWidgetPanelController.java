/*
 * Sets up the table settings panel for the landing page keyword metrics widget. It uses the stock
 * table view with a column manager for this controller and names KEYWORD as the main column. Every
 * Column constant is offered, and the extra refresh and collect hooks are empty.
 */
package com.calnobex.ranktracker.report.controllers.settings;

import com.calnobex.commons.application.modules.widget.controllers.settings.TableWidgetSettingsPanelController;
import com.calnobex.commons.application.modules.widget.controllers.settings.TableWidgetSettingsPanelController.WidgetColumnManagerImpl;
import com.calnobex.commons.application.modules.widget.settings.WidgetColumn;
import com.calnobex.commons.application.modules.widget.views.settings.TableWidgetSettingsPanelView;
import com.calnobex.ranktracker.report.data.KeywordMetricsByLandingPageWidgetSettings;

public class KeywordMetricsByLandingPageWidgetPanelController extends TableWidgetSettingsPanelController {
	@Override
	protected TableWidgetSettingsPanelView createTableWidgetSettingsPanelView() {
		return new TableWidgetSettingsPanelView(new WidgetColumnManagerImpl(this));
	}

	@Override
	protected void refreshAdditionalData() {
	}

	@Override
	protected WidgetColumn getMainColumn() {
		// Column here is the landing page settings' own Column type, not the keyword-group one.
		return KeywordMetricsByLandingPageWidgetSettings.Column.KEYWORD;
	}

	@Override
	protected WidgetColumn[] getAvailableColumns() {
		return KeywordMetricsByLandingPageWidgetSettings.Column.values();
	}

	@Override
	protected void collectAdditionalData() {
	}
}
