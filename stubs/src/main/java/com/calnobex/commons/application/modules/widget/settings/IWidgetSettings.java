package com.calnobex.commons.application.modules.widget.settings;

import com.calnobex.commons.application.modules.widget.core.WidgetType;

/** Stand-in for the maker's framework: the settings of one widget of a report. */
public interface IWidgetSettings {
	WidgetType getWidgetType();

	/** The settings as the text that follows the widget type on its line of the report template. */
	String write();

	void read(String text);
}
