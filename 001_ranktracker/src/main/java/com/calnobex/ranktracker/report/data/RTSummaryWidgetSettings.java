package com.calnobex.ranktracker.report.data;

import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.AbstractWidgetSettings;

/**
 * Settings of the project summary widget: its title.
 */
public class RTSummaryWidgetSettings extends AbstractWidgetSettings {

	public RTSummaryWidgetSettings() {
		super(WidgetType.RT_SUMMARY);
	}
}
