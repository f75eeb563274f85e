/*
 * Table-style settings panel for a keyword-metrics widget that adds nothing to its parent and only
 * passes the column manager through.
 */
package com.calnobex.ranktracker.report.view;

import com.calnobex.commons.application.modules.widget.controllers.settings.WidgetColumnManager;
import com.calnobex.commons.application.modules.widget.views.settings.TableWidgetSettingsPanelView;

public class KeywordMetricsByKeywordGroupPanelView extends TableWidgetSettingsPanelView {

	public KeywordMetricsByKeywordGroupPanelView(WidgetColumnManager columnManager) {
		super(columnManager);
	}
}
