package com.calnobex.commons.application.modules.widget.factory;

import com.calnobex.commons.application.modules.widget.core.WidgetType;
import com.calnobex.commons.application.modules.widget.settings.IWidgetSettings;

/** Stand-in for the maker's framework: builds the HTML of one widget of a report, or null when it has no such widget. */
public interface IWidgetFactory {
	String createWidget(WidgetType type);

	default String createWidget(IWidgetSettings settings) {
		return createWidget(settings.getWidgetType());
	}
}
