package com.calnobex.commons.application.modules.widget.settings;

import com.calnobex.commons.application.modules.widget.core.WidgetType;

/** Stand-in for the maker's framework: settings of a summary widget, which shows a choice of factors. */
public abstract class SummaryWidgetSettings extends AbstractWidgetSettings {
	protected SummaryWidgetSettings(WidgetType widgetType) {
		super(widgetType);
	}

	public enum FactorType {
	}
}
